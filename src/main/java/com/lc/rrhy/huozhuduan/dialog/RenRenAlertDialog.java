/*
 * Builds and shows a one-button alert dialog from a shared, lazily created instance whose message,
 * button text, text gravity and size are set beforehand through chained setters. show inflates the
 * dialog_view layout, applies only the values that were set, runs the layout through the scale
 * helper, shows the dialog and then resizes its window. The button passes each click to the
 * caller's CallBack. Setters must be called before show to take effect, and their values stay on
 * the shared instance for later calls. dialogDismiss closes the dialog most recently shown.
 */
package com.lc.rrhy.huozhuduan.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 用户自定义dialog
 */
public class RenRenAlertDialog {

    private TextView tvDialogContent;
    private AlertDialog alert;
    private String dialogContent;
    private String btText;
    private int width;
    private int height;
    /**
     * -1 means no gravity was set, so show keeps the layout's own gravity.
     */
    private int gravity = -1;

    public void show(Context context, final CallBack callBack) {


        alert = new AlertDialog.Builder(context).create();
        ViewGroup view = (ViewGroup) View.inflate(context, R.layout.dialog_view, null);

        tvDialogContent = (TextView) view.findViewById(R.id.tv_dialogContent);
        Button btContext = (Button) view.findViewById(R.id.bt_Text);

        if(gravity !=-1){
            tvDialogContent.setGravity(gravity);
        }

        if (!TextUtils.isEmpty(dialogContent)) {
            tvDialogContent.setText(dialogContent);
        }

        if (!TextUtils.isEmpty(btText)) {
            btContext.setText(btText);
        }

        ScaleScreenHelperFactory.getInstance().loadViewGroup(view);//不再使用系统布局，必须去加载一下

        alert.setView(view);

        alert.show();

        // Both sizes must be non-zero for a resize, and the height gets an extra 40 scaled units.
        // For example, setWidthHeight(600, 300) gives a window of scaled 600 by scaled 300 plus
        // scaled 40.
        if (width != 0 && height != 0) {//判断是否有改变dialog宽高
            alert.getWindow().setLayout(width, height + ScaleScreenHelperFactory.getInstance().getWidthHeight(40));
        }

        btContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only reports to the caller and does not close the dialog, so the
                // caller must call dialogDismiss itself.
                callBack.onEvent();
            }
        });
    }

    public static RenRenAlertDialog instance;

    public static RenRenAlertDialog getInstance() {
        if (instance == null) {
            instance = new RenRenAlertDialog();
        }
        return instance;
    }

    public RenRenAlertDialog setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
        return this;
    }

    public RenRenAlertDialog setBtText(String btText) {
        this.btText = btText;
        return this;
    }

    /**
     * Both values are scaled here, so show receives sizes that are already scaled and only scales
     * the extra 40 itself.
     */
    public RenRenAlertDialog setWidthHeight(int width, int height) {
        this.width = ScaleScreenHelperFactory.getInstance().getWidthHeight(width);
        this.height = ScaleScreenHelperFactory.getInstance().getWidthHeight(height);
        return this;
    }

    public RenRenAlertDialog setTextGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    //返回一个接口，写dialog监听
    public interface CallBack {
        void onEvent();
    }

    public void dialogDismiss() {
        alert.dismiss();
    }
}
