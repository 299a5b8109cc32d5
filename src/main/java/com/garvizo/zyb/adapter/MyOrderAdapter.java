/*
 * Renders a user's orders as list rows and turns each row's buttons into order actions. getView
 * recycles rows through ViewHolder and resets the optional buttons. It then fills in the text and
 * images from the order's type, and sets the title and visible buttons from its status. Click
 * handlers are rebound on every getView call and read list by the row's position at tap time.
 * Payment taps go through pay, which fetches the order's ExpressVO and opens PayActivity. Cancel
 * taps either file a refund through appAction or go through cancelPay, which closes the order once
 * the user confirms.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.PayUtils;
import com.garvizo.vo.ExpressVO;
import com.garvizo.vo.ProductRefund;
import com.garvizo.vo.ZybProductVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.ExpressActivity;
import com.garvizo.zyb.activity.MyOrderActivity;
import com.garvizo.zyb.activity.PayActivity;
import com.garvizo.zyb.activity.PingjiaActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.dialog.ActionSheetDialognew;
import com.garvizo.zyb.dialog.CancelOrderDialog;
import com.zbar.lib.ScanAlertDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderAdapter extends BaseAdapter {

    /**
     * Backing orders, read by position in getView and again inside each click handler when it
     * fires; the constructor and setList store the given reference rather than a copy.
     */
    public List<ZybProductVO> list = new ArrayList<ZybProductVO>();
    private Activity act;
    private Bitmap mbitmap;
    /**
     * Remote API used only by pay, to look up an order's express/payment record by objectId.
     */
    private ICertAction action = HelperApplication.createApp(ICertAction.class);

    /**
     * Remote API for refund requests and order closing; both calls answer with a Result whose code
     * above zero is treated as success.
     */
    private IAppAction appAction = HelperApplication.createApp(IAppAction.class);
    public OnListRemovedListener mListener;

    /**
     * Keeps the ViewHolder given at construction and forwards each click, together with that
     * holder, to the two-argument onClick.
     */
    private abstract class MyOnClickListener implements
            View.OnClickListener {
        private ViewHolder mHolder;
        public MyOnClickListener(ViewHolder holder) {
            mHolder = holder;
        }
        @Override
        public void onClick(View v) {
            onClick(v, mHolder);
        }
        public abstract void onClick(View v, ViewHolder holder);
    }

    /**
     * Row count is the list size, so list must be non-null whenever the ListView queries the
     * adapter.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public interface OnListRemovedListener {
        void onRemoved();
    }

    /**
     * act serves as the context for inflating rows, for dialogs and toasts, and for starting and
     * finishing activities.
     */
    public MyOrderAdapter(List<ZybProductVO> list, Activity act) {
        this.act = act;
        this.list = list;
    }

    public void setOnListRemovedListener(OnListRemovedListener listener) {
        this.mListener = listener;
    }

    /**
     * Swaps the backing list without notifying the ListView. Handlers on rows already on screen
     * read the new list, at the same position, on their next tap, even before a redraw.
     */
    public void setList(List<ZybProductVO> list) {
        this.list = list;
    }

    /**
     * Builds or recycles one row in a fixed order: holder lookup, button reset, type-driven
     * content, status-driven title and buttons, then click handlers that capture this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // A new row is inflated and its views are cached in a ViewHolder stored as the view's tag;
        // a recycled row reuses that cached holder.
        if(convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.list_item_order, null);
            holder = new ViewHolder();
            holder.titleImage = (ImageView) convertView.findViewById(R.id.title_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.titleStatus = (TextView) convertView.findViewById(R.id.title_status);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.content_image);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            holder.contentPrice = (TextView) convertView.findViewById(R.id.content_price);
            holder.contentNumber = (TextView) convertView.findViewById(R.id.content_number);
            holder.expressPrice = (TextView) convertView.findViewById(R.id.express_price);
            holder.btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
            holder.btnViewExpress = (Button) convertView.findViewById(R.id.btn_view_express);
            holder.btnGetMyself = (Button) convertView.findViewById(R.id.btn_get_myself);
            holder.btnPay = (Button) convertView.findViewById(R.id.btn_pay);
            holder.btnExpress = (Button) convertView.findViewById(R.id.btn_express);
            holder.btn_view_daipingjia = (Button) convertView.findViewById(R.id.btn_view_daipingjia);
            holder.btnConfirm = (Button) convertView.findViewById(R.id.btn_confirm);
            holder.btnEvaluate = (Button) convertView.findViewById(R.id.btn_evaluate);
            holder.btnViewBaby = (Button) convertView.findViewById(R.id.btn_view_baby);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // These seven buttons are hidden before the type and status branches run, because those
        // branches only switch on what applies. Without this, a recycled row would keep another
        // order's buttons.
        holder.btnConfirm.setVisibility(View.GONE);
        holder.btnGetMyself.setVisibility(View.GONE);
        holder.btnExpress.setVisibility(View.GONE);
        holder.btnViewExpress.setVisibility(View.GONE);
        holder.btnViewBaby.setVisibility(View.GONE);
        holder.btnEvaluate.setVisibility(View.GONE);
        holder.btn_view_daipingjia.setVisibility(View.GONE);
        // The price line shows otherFee, while the total in the summary below uses fee.
        holder.contentPrice.setText("￥" + PayUtils.priceChange(list.get(position).otherFee));
        encode("123");

        // The summary shows one item and the total fee, with the express fee in brackets; both
        // amounts are formatted by PayUtils.priceChange.
        String expFee = "共计1件商品 合计：¥" + PayUtils.priceChange(list.get(position).fee) + "(含运费￥" +
                PayUtils.priceChange(list.get(position).expressFee) + ")";
        holder.expressPrice.setText(expFee);
        // A stored number of 0 is shown as 1, so orders without a count still read as a single
        // item.
        if (list.get(position).number == 0) {
            holder.contentNumber.setText("1");
        } else {
            holder.contentNumber.setText(String.valueOf(list.get(position).number));
        }
        // Type decides the content. Type 1 uses unitName as title with hospital images. Type 3
        // uses masterName and shows the view-name button at status 2. Type 4 uses
        // antenatalUnitName and objectName. Type 2 only sets the content text.
        if ("1".equals(list.get(position).type)) {
            holder.titleImage.setImageResource(R.drawable.hospital);
            holder.contentImage.setImageResource(R.drawable.birth_certificate_one);
            holder.contentText.setText("出生医学证明");
            holder.titleText.setText(list.get(position).unitName);
        } else if ("2".equals(list.get(position).type)) {
            holder.contentText.setText("出生报告手册");
        } else if ("3".equals(list.get(position).type)) {
            holder.titleImage.setImageResource(R.drawable.baby_named);
            holder.contentImage.setImageResource(R.drawable.ic_babyname);
            holder.contentText.setText("宝宝起名");
            holder.titleText.setText(list.get(position).masterName);
            if("2".equals(list.get(position).status)){
                holder.btnViewBaby.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(list.get(position).type)) {
            holder.titleText.setText(list.get(position).antenatalUnitName);
            holder.contentText.setText(list.get(position).objectName);
        }
        // A switch on a String throws NullPointerException when status is null, so every order
        // must carry a status.
        switch (list.get(position).status) {
            case "1":
                //待付款
                holder.btnPay.setVisibility(View.VISIBLE);
                holder.titleStatus.setText("待付款");
                if ("1".equals(list.get(position).type)) {
                    holder.btnCancel.setVisibility(View.GONE);
                    holder.btnGetMyself.setVisibility(View.VISIBLE);
                } else {
                    holder.btnCancel.setVisibility(View.VISIBLE);
                    holder.btnCancel.setText("取消订单");
                    holder.btnGetMyself.setVisibility(View.GONE);
                }
                break;
            case "2":
                //已付款
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                if (list.get(position).expressStatus.equals("3")) {
                    holder.btnViewExpress.setVisibility(View.VISIBLE);
                    holder.titleStatus.setText("待收件");
                    holder.btnConfirm.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the title depends on type. Type 1 with expressStatus 2 reuses
                    // btnCancel as a refund request. Type 4 reuses it under a verification-code
                    // label.
                    if ("3".equals(list.get(position).type)) {
                        holder.titleStatus.setText("待收件");
                    } else if ("1".equals(list.get(position).type)) {
                        if (list.get(position).expressStatus.equals("2")) {
                            holder.titleStatus.setText("待发件");
                            holder.btnCancel.setVisibility(View.VISIBLE);
                            holder.btnCancel.setText("申请退款");
                        }
                    } else if ("4".equals(list.get(position).type)) {
                        holder.titleStatus.setText("已付款");
                        holder.btnCancel.setText("出示验证码");
                        holder.btnCancel.setVisibility(View.VISIBLE);
                    } else {
                        holder.titleStatus.setText("待发件");
                    }

                }
                break;
            case "3":
                //已关闭
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnExpress.setVisibility(View.GONE);
                holder.titleStatus.setText("关闭交易");
                break;
            case "4":
                //自取
                if ("0".equals(list.get(position).expressStatus)) {
                    holder.btnExpress.setVisibility(View.GONE);
                } else {
                    holder.btnExpress.setVisibility(View.VISIBLE);
                }
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.titleStatus.setText("自取");
                break;
            case "5":
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnExpress.setVisibility(View.GONE);
                holder.titleStatus.setText("已退款");
                break;
            case "11":
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnExpress.setVisibility(View.GONE);
                holder.titleStatus.setText("退款中");
                break;
            case "6":
                // Status 6 opens the evaluation button; in both 6 and 7 the view-name button is
                // shown only for type 3.
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnExpress.setVisibility(View.GONE);
                holder.btn_view_daipingjia.setVisibility(View.VISIBLE);
                holder.titleStatus.setText("待评价");
                if (!"3".equals(list.get(position).type)) {
                    holder.btnViewBaby.setVisibility(View.GONE);
                } else {
                    holder.btnViewBaby.setVisibility(View.VISIBLE);
                }
                break;
            case "7":
                holder.btnPay.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnViewBaby.setVisibility(View.VISIBLE);
                holder.titleStatus.setText("已评价");
                if (!"3".equals(list.get(position).type)) {
                    holder.btnViewBaby.setVisibility(View.GONE);
                } else {
                    holder.btnViewBaby.setVisibility(View.VISIBLE);
                }
                break;
        }

        // btnCancel plays three roles set above, so the tap checks status and type again. Status 2
        // with type 1 opens a refund-reason sheet, and status 2 with type 4 does nothing. Every
        // other case asks to close the order through cancelPay.
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("2".equals(list.get(position).status)) {
                    if ("1".equals(list.get(position).type)) {
                        JAnalyticsUtils.onCountEvent(act, "person_order_cancle");
                        // The sheet is shown before its item listener is attached; the chosen
                        // reason is read from getName only when the item is tapped.
                        final ActionSheetDialognew actionSheetDialog = new ActionSheetDialognew(act);
                        actionSheetDialog.builder().show();
                        actionSheetDialog.addSheetItem(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The refund request carries the chosen reason, the logged-in user
                                // from MainActivity.userID and the order's productId.
                                ProductRefund productRefund = new ProductRefund();
                                productRefund.setContent(actionSheetDialog.getName());
                                productRefund.setApplyUser(MainActivity.userID);
                                productRefund.setProductId(list.get(position).productId);
                                appAction.payApplyRefund(productRefund).enqueue(new Callback<Result>() {
                                    @Override
                                    public void onResponse(Call<Result> call, Response<Result> response) {
                                        // Only successful HTTP responses are examined. A code
                                        // above zero finishes the hosting activity; otherwise the
                                        // server's msg is shown in the toast.
                                        if(response.isSuccessful()){
                                            Result result = response.body();
                                            if(result.code > 0){
                                                Toast.makeText(act, "退款成功", Toast.LENGTH_LONG).show();
                                                act.finish();
                                            }else{
                                                Toast.makeText(act, "退款失败：" +result.msg, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result> call, Throwable throwable) {
                                        // Network failures are logged and reported with a toast;
                                        // nothing is retried.
                                        throwable.printStackTrace();
                                        Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    } else {
                        if (!"4".equals(list.get(position).type)) {
                            cancelPay(list.get(position).productId);
                        }
                    }
                }else{
                    cancelPay(list.get(position).productId);
                }
            }
        });
        holder.btnViewExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the express screen without passing any order data.
                ExpressActivity.start(act);
            }
        });
        holder.btnGetMyself.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Self-pickup payment calls pay with type "2", while btnPay and btnExpress pass
                // "1"; the fee comes from the order's fee, not otherFee.
                pay(list.get(position).objectId, "2", list.get(position).fee);
            }
        });
        holder.btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Type 1 pays through pay. Type 3 opens the naming service's payment page in a web
                // view keyed by otherProductId, and does nothing when that id is null. Other types
                // only show a toast.
                if ("1".equals(list.get(position).type)) {
                    JAnalyticsUtils.onCountEvent(act, "btn_pay");
                    pay(list.get(position).objectId, "1", list.get(position).fee);
                } else if ("3".equals(list.get(position).type)) {
                    if (list.get(position).otherProductId != null) {
                        JAnalyticsUtils.onCountEvent(act, "baby_takename_sure_pay");
                        HelperApplication.start(act, WebViewActivity.class, 0,
                                "https://naming-service.example/newqiming/order/orderpay?is_one=1&order_sn=" +list.get(position).otherProductId,
                                "订单详情");
                    }
                } else {
                    Toast.makeText(act, "查看失败，请联系客服", Toast.LENGTH_LONG).show();
                }

            }
        });
        holder.btnExpress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts the same type "1" payment as btnPay does for type 1 orders.
                pay(list.get(position).objectId, "1", list.get(position).fee);
            }
        });
        holder.btn_view_daipingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evaluation screen receives the order's productId and type.
                HelperApplication.start(act, PingjiaActivity.class, 0, list.get(position).productId, list.get(position).type);
            }
        });
        holder.btnViewBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web page's order number is otherProductId when present, otherwise objectId.
                if (list.get(position).otherProductId != null) {
                    JAnalyticsUtils.onCountEvent(act, "person_order_looknmae");
                    HelperApplication.start(act, WebViewActivity.class, 0,
                            "https://naming-service.example/newqiming/order/detail?is_one=1&order_sn=" +
                                    list.get(position).otherProductId,
                            "查看名字");
                } else {
                    HelperApplication.start(act, WebViewActivity.class, 0,
                            "https://naming-service.example/newqiming/order/detail?is_one=1&order_sn=" +
                                    list.get(position).objectId,
                            "查看名字");
                }
            }
        });
        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 输入运单号确认收货，由 MyOrderActivity 收到 ErweimaEvent 后提交
                new ScanAlertDialog(act);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        ImageView titleImage;
        TextView titleText;
        TextView titleStatus;
        ImageView contentImage;
        TextView contentText;
        TextView contentPrice;
        TextView contentNumber;
        TextView expressPrice;
        Button btnCancel;
        Button btnViewExpress;
        Button btnGetMyself;
        Button btnPay;
        Button btnExpress;
        Button btn_view_daipingjia;
        Button btnConfirm;
        Button btnEvaluate;
        Button btnViewBaby;
    }

    /**
     * Looks up the ExpressVO for objectId and, when it exists and its status is not 4, opens
     * PayActivity with it. The type and fee passed in override the values the server sent, so the
     * pay screen reflects the button tapped.
     */
    private void pay(final String objectId, final String type, final int fee) {
        action.findExpressVO(objectId).enqueue(new Callback<ExpressVO>() {
            @Override
            public void onResponse(Call<ExpressVO> call, Response<ExpressVO> response) {
                // Non-successful HTTP responses are dropped without a message. A null body means
                // the order is not found, and status 4 blocks mailing.
                if (response.isSuccessful()) {
                    ExpressVO vo = response.body();
                    if (vo != null) {
                        // PayActivity receives the record with certId set to the objectId it was
                        // looked up by, and the pay type and fee of the button tapped.
                        vo.setCertId(objectId);
                        vo.type = type;
                        vo.fee = fee;
                    }
                    if (vo == null) {
                        Toast.makeText(act, "订单过期，请联系客服", Toast.LENGTH_LONG).show();
                    } else if ("4".equals(vo.status)){
                        Toast.makeText(act, "医院已打打印出生证，不能进行邮寄", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(act, PayActivity.class);
                        // The whole record is handed to PayActivity under the "data" extra.
                        intent.putExtra("data", vo);
                        act.startActivity(intent);
                    }
                }
            }
            @Override
            public void onFailure(Call<ExpressVO> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    public void encode(String contents) {
    }

    /**
     * Builds a CancelOrderDialog and attaches the confirm action. On confirm, it asks the server
     * to set the order's status to "3", the code getView labels as closed.
     */
    private void cancelPay(final String productId) {
        final CancelOrderDialog dialog = new CancelOrderDialog(act);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appAction.updateStatusForClose(productId, "3").enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if(response.isSuccessful()){
                            Result result = response.body();
                            // On success MyOrderActivity is started with "0" and this activity
                            // finishes, so the order list reloads. The dialog is dismissed after
                            // any successful HTTP response and after a network failure.
                            if(result.code > 0){
                                Toast.makeText(act,"取消订单成功", Toast.LENGTH_LONG).show();
                                HelperApplication.start(act,MyOrderActivity.class, 0,"0");
                                act.finish();
                            }else{
                                Toast.makeText(act,"取消订单失败：" +result.msg, Toast.LENGTH_LONG).show();
                            }
                           dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
