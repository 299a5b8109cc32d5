/*
 * Covers the 发现 tab's baby card and the growth tools reached from it and from 成长发育. Each test
 * inserts babies straight into the backend store and logs in as u1. It then walks the screens
 * through Screen and checks texts, toasts, chart data and stored rows. discover and tools are the
 * two entry paths. record saves one height and weight entry starting from the curve screen.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.zyb.activity.BabyDetailMessageActivity;
import com.garvizo.zyb.activity.BabyDevelopActivity;
import com.garvizo.zyb.activity.ChirdRearCompetitionActivity;
import com.garvizo.zyb.activity.EvaluatingActivity;
import com.garvizo.zyb.activity.FilledLineActivity;
import com.garvizo.zyb.activity.GrowActivity;
import com.garvizo.zyb.activity.HistoricalDevelopmentActivity;
import com.garvizo.zyb.activity.RadarChartActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import backend.Store;

/** Growth, development and the prediction tools: the 发现 tab's baby card and what it opens, and 成长发育's tools. */
public class GrowthTest extends AppTest {

    /**
     * Three months before today, set per test instance, so ages and dates are measured from the
     * current day. The card therefore reads 3个月 and shows this date as the birthday.
     */
    private final LocalDate born = LocalDate.now().minusMonths(3);

    /**
     * Inserts a baby row owned by user. The birthday is stored as ISO text through
     * LocalDate.toString, and gender as a code string; the tests use "1" and "2".
     */
    static JsonObject baby(String user, String name, LocalDate birthday, String gender) {
        JsonObject b = new JsonObject();
        b.addProperty("zybUser", user);
        b.addProperty("name", name);
        b.addProperty("gender", gender);
        b.addProperty("birthdayStr", birthday.toString());
        // Returns what the store's insert hands back; browseTheParentingContest reads the new
        // row's id from it.
        return Screen.backend().store.insert("babies", b);
    }

    /** u1 logged in with 林小米 (a girl of three months), on the 发现 tab. */
    private Screen discover() {
        loginAs("u1", "13800000001");
        // The baby is stored before MainActivity starts, so the 发现 tab finds it on first load.
        baby("u1", "林小米", born, "2");
        return Screen.start(MainActivity.class).tapText("发现");
    }

    private static void record(Screen s, LocalDate day, String high, String weight) {
        // The curve screen's top-right button opens GrowActivity, and the same button saves there.
        // Height goes in check_plan and weight in history_check, in grams: 6300 later shows as
        // 6.3kg.
        s.tap("navTopBtnRight");
        assertTrue(s.activity() instanceof GrowActivity);
        s.type("check_plan", high).type("history_check", weight).tap("test_date_tv").date(day).tap("navTopBtnRight");
    }

    @Test
    public void discoverTabChooseOneOfMyBabiesAndSeeItsCard() {
        Screen s = discover();
        // These babies are added after the screen is up. Leaving the tab and coming back makes the
        // card list load them.
        baby("u1", "林小麦", LocalDate.now().minusMonths(14), "1");
        baby("u2", "陈大宝", LocalDate.now().minusMonths(5), "1");
        s.tapText("首页").tapText("发现");
        assertTrue(s.texts().contains("林小米\n3个月\n" + born));

        s.tap("title_layout");
        ListView list = s.view("list_view");
        // The footer is excluded from the count. Only u1's two babies are listed; u2's is not.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        s.tapText("林小麦");
        String texts = s.texts();
        // Fourteen months is shown as 1岁2个月, with the reference ranges and milestone text for that
        // age.
        assertTrue(texts, texts.contains("林小麦\n1岁2个月\n" + LocalDate.now().minusMonths(14)));
        assertTrue(texts.contains("身高：73.0~82.9cm; \n体重：8.1~12.6kg"));
        assertTrue(texts.contains("宝宝发育 ：1岁左右能独站或扶走，会有意识地叫爸爸妈妈。"));

        s.tapText("首页").tapText("发现");
        // The chosen baby stays on the card after switching tabs and back.
        assertTrue(s.texts().contains("林小麦\n1岁2个月"));
    }

    @Test
    public void recordHeightAndWeightOnTwoDatesAndSeeThemInTheRecordsAndTheCurve() {
        Screen s = discover().tap("weight_record_tv");
        assertTrue(s.activity() instanceof FilledLineActivity);
        // Two entries one month apart: the first a month ago, the second today.
        record(s, LocalDate.now().minusMonths(1), "58.5", "5600");
        assertEquals("添加数据成功", Screen.toast());
        record(s, LocalDate.now(), "61.0", "6300");
        assertTrue(s.activity() instanceof FilledLineActivity);
        assertTrue(s.texts(), s.texts().contains("61.0cm"));

        LineChart chart = ((FrameLayout) s.view("ly_2")).findViewById(R.id.chart1);
        // Data set 3 of the chart is the baby's own curve.
        ILineDataSet mine = chart.getData().getDataSetByIndex(3);
        assertEquals("我的宝宝", mine.getLabel());
        assertEquals(2, mine.getEntryCount());
        // x is the baby's age in months at the measurement. Born three months ago, the entry from
        // a month back sits at 2 and today's at 3.
        assertEquals(2f, mine.getEntryForIndex(0).getX(), 0.1f);
        assertEquals(58.5f, mine.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(3f, mine.getEntryForIndex(1).getX(), 0.1f);
        // Data set 0, a reference curve, has 37 points.
        assertEquals(37, chart.getData().getDataSetByIndex(0).getEntryCount());
        s.tapText("体重");
        assertTrue(s.texts().contains("6.3kg"));

        s.back().tap("grow_test");
        assertTrue(s.activity() instanceof BabyDevelopActivity);
        assertTrue(s.texts().contains("61.0cm") && s.texts().contains("6300g"));
        s.tap("tv_growth_chakan");
        assertTrue(s.activity() instanceof BabyDetailMessageActivity);
        String texts = s.texts();
        // The detail list puts the newest record first, so today's 61.0 appears before the earlier
        // 58.5.
        assertTrue(texts, texts.indexOf("身高 ：61.0") < texts.indexOf("身高 ：58.5") && texts.contains("体重 ：5600"));
    }

    @Test
    public void aRecordIsRefusedWithoutAHeightOrBeforeTheBirthdayAndReplacedOnTheSameDay() {
        // Saving with both fields empty is refused before any other check.
        Screen s = discover().tap("weight_record_tv").tap("navTopBtnRight").tap("navTopBtnRight");
        assertEquals("请输入身高和体重", Screen.toast());
        // A day before the birth is refused, and the form stays open.
        s.type("check_plan", "50").tap("test_date_tv").date(born.minusDays(1)).tap("navTopBtnRight");
        assertEquals("测量时间应在宝宝出生之后、今天之前", Screen.toast());
        assertTrue(s.activity() instanceof GrowActivity);
        s.back();
        record(s, LocalDate.now(), "60", "6000");
        // A second entry on the same day replaces the first: one row remains, holding the later
        // height.
        record(s, LocalDate.now(), "60.5", "6100");
        List<JsonObject> rows = Screen.backend().store.table("growthRecords");
        assertEquals(1, rows.size());
        assertEquals("60.5", Store.text(rows.get(0), "high"));
    }

    @Test
    public void theKeyboardsDoneOnAnEmptyHeightLeavesTheFormWorking() {
        Screen s = discover().tap("weight_record_tv").tap("navTopBtnRight");
        ((TextView) s.view("check_plan")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        s.type("check_plan", "60").type("history_check", "6000").tap("test_date_tv").date(LocalDate.now()).tap("navTopBtnRight");
        assertEquals("添加数据成功", Screen.toast());
    }

    @Test
    public void takeTheDevelopmentTestSeeTheRadarResultAndFindItInTheHistory() {
        Screen s = discover().tap("grow_test").tap("button_ceping");
        assertTrue(s.activity() instanceof ChirdRearCompetitionActivity);
        s.tap("ceping_btn");
        assertTrue(s.activity() instanceof EvaluatingActivity);
        assertTrue(s.texts().contains("第1题\n让宝宝趴在床上，能抬头并用前臂撑起胸部吗？"));
        // Five answers, one of them through btn_hand_save1. They lead to the radar result screen
        // scoring 80.
        s.tap("btn_hand_save").tap("btn_hand_save").tap("btn_hand_save1").tap("btn_hand_save").tap("btn_hand_save");
        assertTrue(s.activity() instanceof RadarChartActivity);
        String texts = s.texts();
        assertTrue(texts, texts.contains("80分\n发育正常"));
        assertTrue(texts.contains("语言方面还需多加练习"));

        s.back().back();
        assertTrue(s.activity() instanceof BabyDevelopActivity);
        s.tap("tv_baby_history");
        assertTrue(s.activity() instanceof HistoricalDevelopmentActivity);
        assertTrue(s.texts(), s.texts().contains("3个月发育测评"));
        // The history holds exactly one test, titled with the baby's age in months.
        assertEquals(1, ((ListView) s.view("list_dongtai")).getAdapter().getCount());
    }

    @Test
    public void browseTheParentingContestAndSendAConsultation() {
        JsonObject other = baby("u2", "陈大宝", LocalDate.now().minusMonths(14), "1");
        JsonObject evaluation = new JsonObject();
        // The evaluation is tied to u2's baby through that baby row's id, so the contest list
        // shows its score, name and time.
        evaluation.addProperty("childrenId", Store.text(other, "id"));
        evaluation.addProperty("userName", "陈大宝");
        evaluation.addProperty("score", 100);
        evaluation.addProperty("time", "2026-01-02 10:00");
        Screen.backend().store.insert("childrenEvaluates", evaluation);
        Screen s = discover().tap("grow_test").tap("button_ceping");
        assertTrue(s.texts(), s.texts().contains("100\n陈大宝\n2026-01-02 10:00"));

        s.back().back().tap("wenzhen_layout");
        // Gender item 2 is stored as "2". Weight is kept as the typed text.
        s.tapItem("gender", 2).type("et_shengao", "61").type("et_tizhong", "6.2").tap("tvDate").date(born).tap("btn_submit");
        assertTrue(s.activity() instanceof WebViewActivity);
        JsonObject consult = Screen.backend().store.table("consults").get(0);
        assertEquals("2", Store.text(consult, "gender"));
        assertEquals("6.2", Store.text(consult, "weight"));
        assertEquals("u1", Store.text(consult, "user"));
        // The web page opened is the backend url plus h5/consult/ and the id of the new consult
        // row.
        assertEquals(Screen.backend().url() + "h5/consult/" + Store.text(consult, "id"), s.activity().getIntent().getStringExtra("data1"));
    }

    /** 成长发育 (the 起名 tab's 宝宝成长 with a baby) → 知识 → the tools. */
    private Screen tools() {
        loginAs("u1", "13800000001");
        baby("u1", "林小米", born, "2");
        // Reaches the prediction tools through the 起名 tab, the baby entry and the knowledge
        // button.
        return Screen.start(MainActivity.class).tapText("起名").tap("baby_layout").tap("zhishi_btn");
    }

    @Test
    public void predictHeightBloodTypeGenderFetalWeightAndBirthWeight() {
        Screen s = tools().tap("height_layout");
        s.type("et_prediction_nan", "175").type("et_prediction_nv", "160").tap("btn_kaishi_yuce");
        // Same parents' heights give 174 for the default child and 161 once 女孩 is chosen.
        assertTrue(s.texts().contains("我家宝宝未来身高：174cm"));
        s.tapText("女孩").tap("btn_kaishi_yuce");
        assertTrue(s.texts().contains("我家宝宝未来身高：161cm"));

        s.back().tap("blood_layout");
        s.tapItem("et_prediction_nv", 1).tapItem("et_prediction_nv1", 2).tap("btn_kaishi_yuce");
        assertTrue(s.texts().contains("您的孩子的血型可能为A型、B型、AB型或O型"));
        // an AB parent: with O, then with AB
        s.tapItem("et_prediction_nv", 3).tapItem("et_prediction_nv1", 0).tap("btn_kaishi_yuce");
        // The trailing newline pins the end of the answer, so a longer list starting with the same
        // words would not pass.
        assertTrue(s.texts().contains("您的孩子的血型可能为A型或B型\n"));
        s.tapItem("et_prediction_nv1", 3).tap("btn_kaishi_yuce");
        assertTrue(s.texts().contains("您的孩子的血型可能为A型、B型或AB型\n"));

        s.back().tap("birth_layout");
        s.tap("tv_fetal_time_huai").date(LocalDate.of(2024, 3, 1)).tap("tv_fetal_time_chu").date(LocalDate.of(1995, 6, 15));
        // Gender is predicted from the last period date and the mother's birthday. The chart
        // method and 四九法 are checked on the same two dates.
        s.tap("btn_hand_save_0");
        assertTrue(s.texts(), s.texts().contains("根据清宫图，您怀的宝宝性别可能为：\n女"));
        s.tapText("四九法").tap("btn_hand_save_0");
        assertTrue(s.texts(), s.texts().contains("根据民间四九法，您怀的宝宝性别可能为：\n女"));

        s.back().tap("growth_layout");
        s.tapItem("et_prediction_nv", 6).type("et_prediction_nv1", "78").type("et_prediction_nv2", "270").type("et_prediction_nv3", "58").tap("btn_kaishi_yuce");
        // Item 6 picks the pregnancy week. The three typed measures then give a normal result with
        // an estimated weight.
        assertTrue(s.texts(), s.texts().contains("❁胎儿体重评估结果:正常") && s.texts().contains("估算胎儿体重约167"));

        s.back().tap("weight_layout");
        s.type("et_prediction_nv", "160").type("et_prediction_nv1", "50").tap("btn_kaishi_yuce");
        // Height in cm and weight in kg before pregnancy give a body type and a target weight.
        assertTrue(s.texts(), s.texts().contains("61.02kg\n孕前体型：\n偏瘦"));
    }

    @Test
    public void emptyFieldsAndOutOfRangeValuesAreRefused() {
        Screen s = tools().tap("height_layout").tap("btn_kaishi_yuce");
        assertEquals("请输入爸爸身高", Screen.toast());
        s.type("et_prediction_nan", "17").type("et_prediction_nv", "160").tap("btn_kaishi_yuce");
        // A father's height of 17 gives no toast this test checks. The result panel simply stays
        // hidden.
        assertEquals(View.GONE, s.view("ly_presentation_jieguo").getVisibility());

        s.back().tap("birth_layout").tap("btn_hand_save_0");
        assertEquals("请选择末次月经日期和您的生日", Screen.toast());
        s.tap("tv_fetal_time_huai").date(LocalDate.of(2024, 3, 1)).tap("tv_fetal_time_chu").date(LocalDate.of(2012, 6, 15));
        s.tap("btn_hand_save_0");
        // The chart method checks the mother's age and 四九法 checks it again with its own message.
        // So the same young birthday is refused twice.
        assertEquals("清宫图只适用于18-45岁（虚岁）的母亲", Screen.toast());
        s.tapText("四九法").tap("btn_hand_save_0");
        assertEquals("请输入18-45岁的年龄范围", Screen.toast());

        s.back().tap("growth_layout").type("et_prediction_nv1", "78").tap("btn_kaishi_yuce");
        // A missing abdominal circumference is reported even when other measures are typed.
        assertEquals("请输入腹围AC", Screen.toast());
        s.back().tap("weight_layout").tap("btn_kaishi_yuce");
        assertEquals("单位cm，如160cm", Screen.toast());

        s.back().back().tapText("发现").tap("wenzhen_layout").tap("btn_submit");
        assertEquals("请选择性别", Screen.toast());
        // A consultation without a gender stores nothing.
        assertTrue(Screen.backend().store.table("consults").isEmpty());
    }

    @Test
    public void aZeroHeightOrNoMonthIsRefusedWithoutClosingTheTool() {
        Screen s = tools().tap("weight_layout");
        // Zero as height counts as missing and gets the same message as an empty field.
        s.type("et_prediction_nv", "0").type("et_prediction_nv1", "50").tap("btn_kaishi_yuce");
        assertEquals("单位cm，如160cm", Screen.toast());
        s.back().tap("birth_layout").tapText("四九法");
        s.tap("tv_fetal_time_chu").date(LocalDate.of(1995, 6, 15)).tap("btn_hand_save_0");
        // 四九法 needs the pregnancy date as well as the mother's birthday.
        assertEquals("请选择怀孩子时的月份", Screen.toast());
    }
}
