/*
 * Footer row of the Xbtj list, carrying a section for viewing yesterday's items. The constructor
 * gives the item view full-width, wrap-content RecyclerView layout params and looks up the
 * yesterday layout and its button. bindLoadButton makes that button call the static
 * YesterdayPresenter.load().
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.presenter.apresenter.YesterdayPresenter;

//======================================
// 注    释：
//         列表尾部VH
//         放置 查看昨日组件
//======================================
public class XbtjFooterVH extends RecyclerView.ViewHolder {

    private Context context;
    private Activity activity;

    /**
     * This footer's own views.
     */
    public LinearLayout yesterdayLayout;
    public Button loadYesterdayButton;

    public XbtjFooterVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.context = activity.getApplicationContext();

        //宽度填满，高度自适应
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RecyclerView.LayoutParams are used because RecyclerView expects its own params type on
        // child views. They replace any params from inflation, whatever parent the view was
        // inflated with.
        itemView.setLayoutParams(lp);

        yesterdayLayout = (LinearLayout) itemView.findViewById(R.id.item_xbtj_linear_yesterday);
        // Both views are public so callers can show, hide or otherwise handle them; this class
        // changes only the button's listener.
        loadYesterdayButton = (Button) itemView.findViewById(R.id.item_xbtj_btn_load_yesterday);

    }


    //绑定查看昨日
    public void bindLoadButton() {
        // Each click calls YesterdayPresenter.load() with no arguments.
        loadYesterdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YesterdayPresenter.load();
            }
        });
    }
}
