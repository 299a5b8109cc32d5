/*
 * Draws a growth chart on an MPAndroidChart LineChart with three reference curves (max, mix, avg)
 * and, when present, the child's own records (my). It plots height values when is_h is true and
 * weight values otherwise. The constructor stores the lists and calls initView, which inflates the
 * layout and binds the chart through ViewHolder before running init. init configures the axes,
 * zoom and formatting, calls setData to build the data sets, and finally moves the view toward the
 * latest own record. Reference curves use list position as x while own records use their xTotal,
 * and the x-axis labels are read from avg by position.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvizo.vo.FirstCertVO;
import com.garvizo.vo.GrowthRecord;
import com.garvizo.zyb.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BabyChengZhangView extends LinearLayout{
    private View mMainView;
    private LineChart mChart1;
    /**
     * Opaque white in ARGB, used as the grid background colour.
     */
    private int mFillColor = Color.argb(255, 255,255, 255);
    private Activity activity;
    private List<GrowthRecord> my;
    private List<GrowthRecord> max;
    private List<GrowthRecord> mix;
    private List<GrowthRecord> avg;
    /**
     * Chooses the series throughout the class: high values and an axis maximum of 150 when true,
     * weight values and a maximum of 40 when false.
     */
    private boolean is_h = true;
    int mpost;
    FirstCertVO firstCertVO;

    /**
     * The lists are kept by reference and read only during construction; avg must not be empty,
     * because the x label formatter takes a position modulo its size.
     */
    public BabyChengZhangView(Activity context, List<GrowthRecord> max, List<GrowthRecord> mix, List<GrowthRecord> avg, List<GrowthRecord> my, boolean is_h) {
        super(context, null);
        this.activity = context;
        this.my = my;
        this.max = max;
        this.mix = mix;
        this.avg = avg;
        this.is_h = is_h;
        initView(context);
    }
    public View getView(){
        return mMainView;
    }
    /**
     * ViewHolder has to run before init, because init and setData both dereference mChart1.
     */
    protected void initView(Activity activity){
        mMainView = LayoutInflater.from(activity).inflate(R.layout.activity_view_baby_chengzhang_view,null);
        ViewHolder(mMainView);
        init();
    }

    /**
     * The axes and limit line are configured first, setData then builds the series, and moveViewTo
     * runs last.
     */
    private void init() {
        mChart1.setBackgroundColor(Color.WHITE);
        mChart1.setGridBackgroundColor(mFillColor);
        mChart1.setDrawGridBackground(true);
        Description description = mChart1.getDescription();
        description.setEnabled(false);
        mChart1.setPinchZoom(false);
        mChart1.setDrawBorders(true);
        Legend l = mChart1.getLegend();
        l.setEnabled(true);

        XAxis xAxis = mChart1.getXAxis();
        xAxis.removeAllLimitLines();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole positions, which matches the integer x values
        // given to the reference entries.
        xAxis.setGranularity(1f);
        //显示网格线
        xAxis.setDrawGridLines(true);
        //设置X轴显示标签数量(第二个参数false不强制绘制指定数量的lable但是可能会导致不能均匀分布)
        xAxis.setLabelCount( avg.size()-1,false);
        // Maps an x value to avg's birthdayLater at that position, wrapping by avg's size: with 13
        // entries, x=14 reads index 1. Zero and negative values give an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value > 0 ? "" + avg.get((int) value % avg.size()).birthdayLater : "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        // The red dashed line labelled 今天 marks the xTotal of the last own record; it is left out
        // when there are no own records.
        if(my.size()!=0){
            LimitLine limitLine = new LimitLine(new Float(my.get(my.size()-1).xTotal));
            limitLine.setLineWidth(1f);
            limitLine.setLineColor(Color.RED);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            limitLine.setLabel("今天");
            limitLine.setTextSize(10f);
            limitLine.enableDashedLine(10f,10f,0f);
            xAxis.addLimitLine(limitLine);
        }
        YAxis leftAxis = mChart1.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);
        // The y range is fixed, so the 10-label request below is spread over 0 to 150 or over 0 to
        // 40.
        if(is_h)
            leftAxis.setAxisMaximum(150f);
        else
            leftAxis.setAxisMaximum(40f);
        leftAxis.setAxisMinimum(0f);
        //设置y轴显示标签数量(第二个参数false不强制绘制指定数量的lable但是可能会导致不能均匀分布)
        leftAxis.setLabelCount(10,false);
        leftAxis.enableGridDashedLine(10f,10f,0f);
        // Formats tick values with at least one integer digit and exactly two decimals, so 37.5
        // becomes 37.50.
        final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        //格式化y轴数值 保留两位小数
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
               return decimalFormat.format(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        mChart1.getAxisRight().setEnabled(false);

        mChart1.setDragEnabled(true);//启用或禁用所有轴上的拖动（平移）手势。
        mChart1.setScaleEnabled(true);//启用/禁用两个轴上的缩放。
        mChart1.setDrawBorders(false);//禁用/启用绘制图表边框（chart周围的线）。
        mChart1.setTouchEnabled(true);//触摸事件
        mChart1.setScaleXEnabled(true);//x轴上缩放

        //初始显示区域
        mChart1.getViewPortHandler().getMatrixTouch().postScale(5f,2f);

        setData();
        //将视图移动到最近一次记录附近
        try{
            if(is_h){
                mChart1.moveViewTo(new Float(my.get(my.size()-1).xTotal)-2f, new Float(mix.get(mix.size()-1).high)+13f, YAxis.AxisDependency.LEFT);
            }else {
                mChart1.moveViewTo(new Float(my.get(my.size()-1).xTotal)-2f, new Float(mix.get(mix.size()-1).weight)-13f, YAxis.AxisDependency.LEFT);
            }
            mChart1.invalidate();
        }catch (Exception e){
            mChart1.invalidate();
        }
    }

    /**
     * setData is called only from init on a fresh chart, so getData is null there and the else
     * branch builds the sets; this class never reaches the update branch.
     */
    private void setData() {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<Entry> yVals3 = new ArrayList<>();
        ArrayList<Entry> yVals4 = new ArrayList<>();

        int i;
        // Reference entries use list position as x: max goes to yVals1, mix to yVals2 and avg to
        // yVals3, each reading high or weight according to is_h.
        if(is_h){
            for(i=0;i<max.size();i++){
                float val = new Float(max.get(i).high);
                yVals1.add(new Entry(i,val));
            }
            for(i=0;i<avg.size();i++){
                float val = new Float(avg.get(i).high);
                yVals3.add(new Entry(i,val));
            }
            for(i=0;i<mix.size();i++){
                float val = new Float(mix.get(i).high);
                yVals2.add(new Entry(i,val));
            }

        }else {
            for(i=0;i<max.size();i++){
                float val = new Float(max.get(i).weight);
                yVals1.add(new Entry(i,val));
            }
            for(i=0;i<avg.size();i++){
                float val = new Float(avg.get(i).weight);
                yVals3.add(new Entry(i,val));
            }
            for(i=0;i<mix.size();i++){
                float val = new Float(mix.get(i).weight);
                yVals2.add(new Entry(i,val));
            }
        }
        if (mChart1.getData() != null && mChart1.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart1.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mChart1.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            mChart1.getData().notifyDataChanged();
            mChart1.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals1, "高");
            set1.setValueTextColor(Color.RED);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.RED);
            set1.setDrawCircles(false);
            set1.setLineWidth(1f);
            set1.setDrawFilled(true);
            set1.setFillColor(Color.BLUE);//填充区域颜色
            set1.setFillAlpha(15);
            //平滑曲线
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // The 高 curve fills down to the axis minimum and the 低 curve below fills up to the
            // axis maximum. Both fills are blue at alpha 15, so the band between the two curves is
            // covered twice and looks darker than the areas outside it.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mChart1.getAxisLeft().getAxisMinimum();
                }
            });
            LineDataSet set2 = new LineDataSet(yVals2, "低");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setValueTextColor(Color.RED);
            set2.setLabel("低");
            set2.setValueTextSize(10f);
            set2.setColor(Color.BLUE);
            //设置是否画点
            set2.setDrawCircles(false);
            set2.setDrawCircleHole(false);
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            //启用或禁用绘制填充。
            set2.setDrawFilled(true);
            //启用填（　setFillAlpha　）时使用正常颜色绘制填充。
            set2.setFillColor(Color.BLUE);
            set2.setFillAlpha(15);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mChart1.getAxisLeft().getAxisMaximum();
                }
            });

            // The 中 curve is drawn at width 2, twice the width of the two other reference curves.
            LineDataSet set3 = new LineDataSet(yVals3, "中");
            set3.setColor(Color.parseColor("#98F5FF"));
            set3.setValueTextColor(Color.RED);
            set3.setLabel("中");
            set3.setValueTextSize(10f);
            //设置是否画点
            set3.setDrawCircles(false);
            set3.setDrawCircleHole(false);
            set3.setLineWidth(2f);
            set3.setFillColor(Color.GRAY);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(255);//背景透明度
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            LineData data = new LineData(dataSets);
            //添加到数据集
            data.addDataSet(set3);
            data.addDataSet(set2);
            data.addDataSet(set1);
            // Own records are plotted at their xTotal rather than by position, so they line up
            // with the limit line and the view target in init.
            if(my.size()!=0){
                if (is_h){
                    for (i=0;i<my.size();i++){
                        float val = new Float(my.get(i).high).floatValue();
                        float xTotal = new Float(my.get(i).xTotal).floatValue();
                        yVals4.add(new Entry(xTotal, val));
                    }
                }else {
                    for (i=0;i<my.size();i++){
                        // Own weights are divided by 1000 before plotting, while reference weights
                        // are plotted as stored: a record of 8500 plots at 8.5.
                        float val = new Float(my.get(i).weight / 1000f).floatValue();
                        float xTotal = new Float(my.get(i).xTotal).floatValue();
                        yVals4.add(new Entry(xTotal, val));
                    }

                }
                //我的宝宝
                LineDataSet mydata = new LineDataSet(yVals4, "我的宝宝");
                // Drawn as a green line with green points of radius 3 and no hole, so a single
                // record still shows as a dot.
                mydata.setColor(Color.GREEN);
                mydata.setDrawCircles(true);
                mydata.setCircleColor(Color.GREEN);
                mydata.setCircleSize(10f);
                mydata.setDrawCircleHole(true);
                mydata.setCircleColorHole(Color.GREEN);
                mydata.setDrawCircleHole(false);
                mydata.setLineWidth(2f);
                mydata.setFillColor(Color.WHITE);
                mydata.setCircleRadius(3f);
                mydata.setFillAlpha(255);//背景透明度
                mydata.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                mydata.setAxisDependency(YAxis.AxisDependency.LEFT);
                data.addDataSet(mydata);
            }
            //设置是否一直显示条目
            data.setDrawValues(false);
            //设置x和y轴的数据
            mChart1.setData(data);


        }



    }
    public void ViewHolder(View rootView) {
        mChart1 = (LineChart)rootView.findViewById(R.id.chart1);
    }
}
