/*
 * Part of the server stand-in: feedback and the app's version. Answers to feedback are entered by the
 * operator (seed/feedback.json holds some); the versions come from seed/appVersion.json (the last row is
 * the newest) with their package files in seed/files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SettingsPaths implements Backend.Paths {

    @Override
    public void register(Backend b) {
        // zyb/feedback/save?log= , body ZybFeedback{quser,title,content,pic?}: stored unanswered (status 1)
        b.on("zyb/feedback/save", req -> {
            JsonObject row = req.json();
            if (Store.text(row, "quser") == null || Store.text(row, "title") == null || Store.text(row, "content") == null) {
                return Backend.fail("反馈内容不完整");
            }
            row.remove("id");
            row.addProperty("log", req.get("log"));
            row.addProperty("status", "1");
            row.addProperty("qtime", Store.now());
            b.store.insert("feedback", row);
            return Backend.ok(null);
        });
        // zyb/feedback/load, body LoadMoreQ{userid,first (1-based row),size}: the user's feedback, newest
        // first, as a bare list
        b.on("zyb/feedback/load", req -> {
            JsonObject q = req.json();
            List<JsonObject> rows = new ArrayList<>(b.store.where("feedback", "quser", Store.text(q, "userid")));
            rows.sort((x, y) -> String.valueOf(Store.text(y, "qtime")).compareTo(String.valueOf(Store.text(x, "qtime"))));
            int first = Math.max(1, q.has("first") ? q.get("first").getAsInt() : 1);
            int size = q.has("size") && q.get("size").getAsInt() > 0 ? q.get("size").getAsInt() : rows.size();
            JsonArray page = new JsonArray();
            for (int i = first - 1; i < rows.size() && i < first - 1 + size; i++) {
                page.add(rows.get(i));
            }
            return page;
        });
        // getVersionCode: the newest version {versionCode,versionName,content,force,downloadUrl}
        b.on("getVersionCode", req -> {
            List<JsonObject> versions = b.store.table("appVersion");
            if (versions.isEmpty()) {
                return Backend.fail("暂无版本信息");
            }
            JsonObject data = versions.get(versions.size() - 1).deepCopy();
            data.addProperty("downloadUrl", b.url() + "files/" + Store.text(data, "apk"));
            data.remove("apk");
            return Backend.ok(data);
        });
    }
}
