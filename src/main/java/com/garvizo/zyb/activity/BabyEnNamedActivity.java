/*
 * Collects input for an English baby-name request into a ZybNamed item. The item gets the named
 * user from the "data1" extra, a gender code chosen from a dialog, and a fixed name number.
 * Tappable requirement tags maintain a comma-joined need string. The click handler switches on the
 * view id to choose gender, go back, call the service line or return to the home screen.
 */
package com.garvizo.zyb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybNamed;
import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.FlowTagView;

import java.text.SimpleDateFormat;

public class BabyEnNamedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    private WaitProgressDialog waitDialog;
    @BindView(R.id.surname)
    EditText surname;//姓

    @BindView(R.id.gender)
    TextView gender;//性别
    @BindView(R.id.ethnicity)
    TextView ethnicity;

    SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-M-d H:m");
    final String[] datas = new String[] {
            "善良", "健康", "魅力", "运动", "可靠", "优雅", "坚持", "自信", "乐观", "聪明", "沉稳", "美丽", "霸气", "勇敢", "单纯", "积极", "正统", "财富", "独特", "爱心", "高贵", "聪明", "创造力", "同理心"
    };

    /**
     * Selected tags joined by the full-width comma "，" in the order they were chosen, e.g.
     * "善良，健康"; it is empty when no tag is selected.
     */
    String need = "";//起名需求

    String produceId = null;

    User user = new User();

    ZybNamed item;

    final String[] genderStr = new String[] {
        "男", "女"
    };

    final String[] nameNumberStr = new String[] {
            "无所谓", "一字", "两字", "三字"
    };

    IAppAction action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_english_named);

        ButterKnife.bind(this);

        action = HelperApplication.createApp(IAppAction.class);

        item = new ZybNamed();
        item.setNamedUser(getIntent().getStringExtra("data1"));

        // Default gender code "1" is the same code the gender dialog assigns to 男, so it matches
        // choosing 男 until the user picks otherwise.
        item.setGender("1");
        item.setNameNumber(0);

        //设置需求tag
        FlowTagView tagView = (FlowTagView) findViewById(R.id.tagView);
        tagView.datas(datas).listener(new FlowTagView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FlowTagView flowTagView, int position, Boolean checked) {
                if (checked) {
                    // The first selected tag is appended without a separator, so the string never
                    // starts with "，".
                    if (need.isEmpty()) {
                        need += datas[position];
                    } else {
                        need += "，" + datas[position];
                    }
                } else {
                    // Removal depends on where the tag sits. From "善良，健康", unchecking 健康 strips
                    // the trailing "，健康" and leaves "善良". Unchecking 善良 removes "善良，" and leaves
                    // "健康". With a single tag and no separator, the tag text is simply replaced by
                    // "".
                    if (need.contains("，")) {
                        if (need.endsWith("，" + datas[position])) {
                            // The cut is the tag length plus 1 for the single-character separator:
                            // "善良，健康" has length 5, 5 - 2 - 1 = 2, which keeps "善良".
                            need = need.substring(0, need.length() - datas[position].length() - 1);
                        } else {
                            need = need.replace(datas[position] + "，", "");
                        }
                    } else {
                        need = need.replace(datas[position], "");
                    }
                }
            }
        }).commit();

        tv_title.setText("智能英文起名");
    }

    @Override
    protected String getSubActivityName() {
        // Returns the runtime class name, so a subclass reports its own name.
        return getClass().getName();
    }

    @OnClick({R.id.btn_pre, R.id.btn_home, 2131689627, 2131689623, 2131689619, 2131689621})
    public void OnClick(View view){
        // Ids that match no case are ignored.
        switch (view.getId()){
            case R.id.btn_gender://选择性别
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                builder.setItems(genderStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 男 maps to code "1". Any other choice, which here can only be 女, maps to
                        // "2". The label and the item are updated together.
                        if (genderStr[which].equals("男")) {
                            gender.setText("男");
                            item.setGender("1");
                        } else {
                            gender.setText("女");
                            item.setGender("2");
                        }
                    }
                });
                builder.show();

                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent4 = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts, so
                // back navigation cannot return to this flow.
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent4);
                finish();
                break;
        }
    }

}
