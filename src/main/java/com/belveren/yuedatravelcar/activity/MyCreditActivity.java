/*
 * Shows the user's credit score on a rotating dial above a paged, pull-to-refresh list of credit
 * operations. creditNum comes from the intent in initViews; initData builds the list and requests
 * page 0. Each response is applied only if its page still equals pageIndex: page 0 replaces the
 * list, and later pages either append items or mark the list as having no more. The first non-null
 * response also animates the dial, using the maximum score the server returns.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.CreditAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CreditRequest;
import com.belveren.yuedatravelcar.net.result.CreditBean;
import com.belveren.yuedatravelcar.view.RiseNumberTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:我的信用 <br>
 */

public class MyCreditActivity extends BaseActivity {

    @BindView(R.id.rvList)
    LRecyclerView mListView;

    @BindView(R.id.act_my_credit_text_user_credit_num)
    RiseNumberTextView mTextUserCreditNum;
    @BindView(R.id.act_my_credit_image_route)
    ImageView mImageRouteImage;
    @BindView(R.id.act_my_credit_text_half_big_score)
    TextView mTextHalfScore;
    @BindView(R.id.act_my_credit_text_big_score)
    TextView mTextBigScore;
    private CreditAdapter adapter;
    /**
     * Mutated in place and never reassigned, because this is the list handed to CreditAdapter;
     * each change is followed by notifyDataSetChanged.
     */
    private List<CreditBean.ListUserCreditOperationExtBean> creditItems = new ArrayList<>();
    /**
     * Zero-based page to request next. Refresh resets it to 0, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int pageIndex = 0;
    private LRecyclerViewAdapter headerAdapter;
    private int creditNum = 0;
    /**
     * Cleared after the first non-null response, so the dial animation runs at most once per
     * activity.
     */
    private boolean firstLoad = true;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_my_credit);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.my_credit_title));
        // The intent must carry extras with "mCreditNum"; the dial later draws this value.
        creditNum = getIntent().getExtras().getInt("mCreditNum");
    }

    /**
     * 动画片段
     *
     * @param bigCreditScore 最大积分
     */
    private void animateScore(int bigCreditScore) {
        float toDegrees;
        // The needle turns at most 240 degrees. A score above the maximum is capped there, and a
        // maximum of 0 with a positive score also takes this branch.
        if (creditNum > bigCreditScore) {
            toDegrees = 240;
        } else {
            // Multiplying by 240f first keeps the division in floating point. For example,
            // creditNum 300 with a maximum of 600 gives 72000 / 600 = 120 degrees.
            toDegrees = 240f * creditNum / bigCreditScore;
        }

        mTextUserCreditNum.setNumber(creditNum);
        mTextUserCreditNum.setDuration(100);
        mTextUserCreditNum.start();
        // Integer division drops the remainder, so a maximum of 601 labels the midpoint "300".
        mTextHalfScore.setText("" + bigCreditScore / 2);
        mTextBigScore.setText("" + bigCreditScore);

        // 参数说明：
        // 前两个参数0和toDegrees分别表示动画开始和结束时控件的角度，正数为顺时针旋转，负数为逆时针。
        // 后4个参数都是说明旋转中心的，含义依次是pivotXType、pivotXValue、piovtYType、pivotYValue。
        // 分别表示旋转中心点的x坐标的定位模式，x坐标的数值，旋转中心点的y坐标的定位模式及其数值。
        // RELATIVE_TO_SELF，表示用控件自己的尺寸作为拿来参照。0.5f,表示旋转的中心点位于控件中央
        RotateAnimation animation = new RotateAnimation(0, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the image at its final angle after the animation ends instead of snapping back to
        // 0.
        animation.setFillAfter(true);
        // 动画持续时间
        animation.setDuration(2000);
        // 动画重复次数,不设置的话默认为0，不重复执行
        animation.setRepeatCount(0);
        // 加个匀速效果
        animation.setInterpolator(new LinearInterpolator());
        // 播放动画
        mImageRouteImage.startAnimation(animation);
    }

    @Override
    protected void initData() {
        handleNetChange();
        loadCreditList();
    }

    /**
     * Sets up the list view and its adapter wrapper, and wires refresh to reload page 0 and
     * load-more to fetch the next page.
     */
    private void handleNetChange() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(llm);
        adapter = new CreditAdapter(this, creditItems);
        headerAdapter = new LRecyclerViewAdapter(adapter);
        mListView.setAdapter(headerAdapter);

        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadCreditList();
            }
        });
        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is incremented before the request, so the request and the stale check
                // both see the new page number.
                pageIndex++;
                loadCreditList();
            }
        });

        mListView.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mListView.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mListView.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    private void loadCreditList() {
        CreditRequest creditRequest = new CreditRequest(ServerApi.USER_ID, ServerApi.TOKEN, pageIndex);
        // Captured so that a response can be compared with pageIndex at the time it arrives.
        final int requestPage = pageIndex;
        netManager.getData(ServerApi.Api.GET_CREDIT_LIST_URL, creditRequest, new JsonCallback(CreditBean.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleCreditList((CreditBean) o,call,response);
            }


            public void handleCreditList(CreditBean o, Call call, Response response) {
                // Drops out-of-date responses. For example, with page 2 in flight, a refresh sets
                // pageIndex to 0; the page 2 reply then has requestPage 2 ≠ 0 and is ignored.
                if (requestPage != pageIndex) {
                    return;
                }
                if (o != null && o.getListUserCreditOperationExt() != null) {
                    // Page 0 clears the list before adding items, so a refresh replaces the old
                    // items instead of duplicating them.
                    if (pageIndex == 0) {
                        creditItems.clear();
                        creditItems.addAll(o.getListUserCreditOperationExt());
                    } else {
                        if (o.getListUserCreditOperationExt().size() > 0) {
                            creditItems.addAll(o.getListUserCreditOperationExt());
                        } else {
                            // An empty later page adds nothing and tells the list there is no more
                            // data; pageIndex keeps its incremented value.
                            mListView.setNoMore(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (firstLoad) {
                        animateScore(o.getBigCreditScore());
                    }
                    firstLoad = false;
                }
                // Ends the refresh or load-more indicator whether or not usable data arrived.
                mListView.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String e) {
                // Only a failed load-more that is still current steps back, so the next load-more
                // asks for the same page again. For example, if page 3 fails, pageIndex returns to
                // 2 and the next request is for 3. Page 0 is never decremented.
                if (requestPage > 0 && requestPage == pageIndex) {
                    pageIndex--;
                }
                LoadingHelper.getInstance().dismissLoading(MyCreditActivity.this);
                ToastUtils.show(MyCreditActivity.this, e);
                mListView.refreshComplete(10);
            }
        });

    }

}
