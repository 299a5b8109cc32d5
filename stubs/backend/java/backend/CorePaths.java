/*
 * Part of the server stand-in: the paths of the start and the home tab, and the image store that the
 * upload stand-in (com.qiniu.android.storage.UploadManager in stubs/java) posts to.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CorePaths implements Backend.Paths {

    /** Uploaded files by key. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(Backend b) {
        // home banner: {"picUrl":[...],"linkUrl":[...]} from the seed table banners
        b.on("getIndexCycle", req -> {
            JsonArray pics = new JsonArray();
            JsonArray links = new JsonArray();
            for (JsonObject row : b.store.table("banners")) {
                pics.add(b.url() + "files/" + Store.text(row, "picUrl"));
                links.add(row.get("linkUrl"));
            }
            JsonObject data = new JsonObject();
            data.add("picUrl", pics);
            data.add("linkUrl", links);
            return Backend.ok(data);
        });
        // the newest share content
        b.on("findNewChare", req -> {
            List<JsonObject> rows = b.store.table("shares");
            return rows.isEmpty() ? Backend.fail("暂无分享内容") : Backend.ok(rows.get(rows.size() - 1));
        });
        // entry clicks: stored as sent
        b.on("saveClickRecord", req -> {
            b.store.insert("clicks", req.json());
            return Backend.ok(null);
        });
        // an upload token: any opaque text the upload path accepts
        b.on("getQiniuToken", req -> {
            String token = b.store.newId();
            b.store.insert("uploadTokens", tokenRow(token));
            return Backend.ok(token);
        });
        // the upload: raw bytes under ?token=&key= ; answers {"key":..,"hash":..}
        b.on("/qiniu/upload", req -> {
            if (b.store.find("uploadTokens", "token", req.get("token")) == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "bad token");
                return error;
            }
            String key = req.get("key") != null ? req.get("key") : "upload/" + b.store.newId() + ".jpg";
            files.put(key, req.body);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", Base64.getEncoder().encodeToString(Integer.toString(java.util.Arrays.hashCode(req.body)).getBytes()));
            return out;
        });
        // the stored files, by key; else the seed's files (seed/files/<key>)
        b.on("/files/*", req -> {
            String key = req.path.substring("/files/".length());
            java.nio.file.Path seed = Store.seedDir().resolve("files").resolve(key).normalize();
            byte[] data = files.get(key);
            if (data == null && seed.startsWith(Store.seedDir().resolve("files")) && java.nio.file.Files.exists(seed)) {
                data = java.nio.file.Files.readAllBytes(seed);
            }
            return data != null ? data : Backend.fail("没有这个文件");
        });
    }

    private static JsonObject tokenRow(String token) {
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        return row;
    }
}
