/*
 * Lets the user pick profession, education, income, hobby and frequency from option lists sent by
 * the server, then posts the chosen ids. initData requests the options for ServerApi.USER_ID. On
 * success, bindOptions copies each list's descriptions into a string list and fillSelectedValues
 * prefills earlier answers and enables submit. Tapping a field records which field it is, builds a
 * popup over the matching list and shows it below the field. A row click writes the text and the
 * id at the same position into perfectRequest. Submit posts the five ids when any is nonzero,
 * broadcasts "isPerfect" and finishes.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.StringListAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.PerfectUserRequest;
import com.belveren.yuedatravelcar.net.result.UserPerfectBean;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PerfectActivity extends BaseActivity {
    /**
     * Holds the current choice ids. 0 means no choice, and both hasChanges and the submitted map
     * rely on that.
     */
    private PerfectUserRequest perfectRequest;
    /**
     * The server response with the option lists. It is null until the options request succeeds,
     * and the row listener reads ids from it.
     */
    private UserPerfectBean perfectBean;
    @BindView(R.id.act_perfect_spinner1)
    TextView mSpinner1;
    @BindView(R.id.act_perfect_spinner2)
    TextView mSpinner2;
    @BindView(R.id.act_perfect_spinner3)
    TextView mSpinner3;
    @BindView(R.id.act_perfect_spinner4)
    TextView mSpinner4;
    @BindView(R.id.act_perfect_spinner5)
    TextView mSpinner5;
    @BindView(R.id.act_perfect_image_down1)
    ImageView mImageDown1;
    @BindView(R.id.act_perfect_image_down2)
    ImageView mImageDown2;
    @BindView(R.id.act_perfect_image_down3)
    ImageView mImageDown3;
    @BindView(R.id.act_perfect_image_down4)
    ImageView mImageDown4;
    @BindView(R.id.act_perfect_image_down5)
    ImageView mImageDown5;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.act_perfect_user_info_layout_btn_submit)
    RelativeLayout mLayoutBtnSubmit;

    /**
     * Each list holds descriptions in the same order as the matching bean list, so a list position
     * also finds the id. For example, position 2 here pairs with
     * getProfessionList().get(2).getId().
     */
    private ArrayList<String> professionOptions = new ArrayList<>();
    private ArrayList<String> educationOptions = new ArrayList<>();
    private ArrayList<String> frequencyOptions = new ArrayList<>();
    private ArrayList<String> hobbyOptions = new ArrayList<>();
    private ArrayList<String> incomeOptions = new ArrayList<>();

    /**
     * Records which field opened the popup: 0 profession, 1 education, 2 income, 3 hobby, 4
     * frequency. The one row-click listener switches on it.
     */
    private int selectedSpinnerIndex = 0;
    /**
     * Both the adapter and the window are rebuilt for each opening, because onDismiss nulls them.
     */
    private StringListAdapter optionsAdapter;
    private PopupWindow popupWindow;
    private LinearLayout popupContainer;
    private ListView popupListView;

    @Override
    protected void initViews() {
        Window window = getWindow();
        // The window must draw system bar backgrounds and must not be translucent for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.act_perfect_user_info);

        // Binding must come after setContentView, because the lookups search the layout that was
        // just set.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.perfect_user_info_title));
        setToolbarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // Submit stays disabled until fillSelectedValues runs after the options arrive. If the
        // request fails, it stays disabled.
        mLayoutBtnSubmit.setEnabled(false);
        // All five ids start at 0, the marker for an unset choice.
        perfectRequest = new PerfectUserRequest(ServerApi.USER_ID, ServerApi.TOKEN, 0, 0, 0, 0, 0);
        // The user id is appended as a path segment to the options endpoint.
        netManager.getData(ServerApi.Api.NEW_INFOMATION_OPTIONS + "/" + ServerApi.USER_ID, new JsonCallback<UserPerfectBean>(UserPerfectBean.class) {
            @Override
            public void onSuccess(UserPerfectBean bean, Call call, Response response) {
                perfectBean = bean;
                bindOptions();
            }

            @Override
            public void onErrors(String code, String message) {
                ToastCustom.showToastCentre(PerfectActivity.this, message);
            }
        });
        // The listeners are attached right away, before the response arrives. A field tapped
        // earlier opens a popup over a still empty list.
        handleNetChange();
    }

    private void handleNetChange() {
        mSpinner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index must be set before the popup opens, since the row listener reads it to
                // decide which field and which id to update. showOptionsPopup only builds the
                // window and the next call displays it, so this order matters.
                selectedSpinnerIndex = 0;
                showOptionsPopup(professionOptions);
                hideKeyboard(view);
                setSpinnerExpanded(true);
            }
        });
        mSpinner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSpinnerIndex = 1;
                showOptionsPopup(educationOptions);
                hideKeyboard(view);
                setSpinnerExpanded(true);
            }
        });
        mSpinner3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third field uses the income list with index 2, matching case 2 in the row
                // listener rather than the declaration order of the lists.
                selectedSpinnerIndex = 2;
                showOptionsPopup(incomeOptions);
                hideKeyboard(view);
                setSpinnerExpanded(true);
            }
        });
        mSpinner4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSpinnerIndex = 3;
                showOptionsPopup(hobbyOptions);
                hideKeyboard(view);
                setSpinnerExpanded(true);
            }
        });
        mSpinner5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSpinnerIndex = 4;
                showOptionsPopup(frequencyOptions);
                hideKeyboard(view);
                setSpinnerExpanded(true);
            }
        });
        mLayoutBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefilled ids from the server count as changes. A loaded professionId of 3 with
                // nothing touched still submits.
                if (hasChanges()) {
                    submitPerfectInfo();
                } else {
                    ToastCustom.showToastCentre(PerfectActivity.this, "您还没有做任何修改！");
                }
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen by class through the shared ActivityStack.
                ActivityStack.getInstance().finishActivity(PerfectActivity.class);
            }
        });
    }

    private boolean hasChanges() {
        // Returns true when at least one of the five ids differs from the 0 it started with.
        return perfectRequest.getEducationId() != 0
                || perfectRequest.getFrequencyId() != 0
                || perfectRequest.getHobbyId() != 0
                || perfectRequest.getIncomeId() != 0
                || perfectRequest.getProfessionId() != 0;
    }

    private void submitPerfectInfo() {
        // Each id is sent as its decimal string, so an unset choice goes out as "0" and an
        // incomeId of 5 goes out as "5".
        HashMap<String, String> map = new HashMap<>();
        map.put("professionId", "" + perfectRequest.getProfessionId());
        map.put("educationId", "" + perfectRequest.getEducationId());
        map.put("incomeId", "" + perfectRequest.getIncomeId());
        map.put("hobbyId", "" + perfectRequest.getHobbyId());
        map.put("frequencyId", "" + perfectRequest.getFrequencyId());
        map.put("userId", ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_SAVE_INFO_MATION, map, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // Sends the action "isPerfect" with no extras so other components can react to the
                // saved profile. The screen is then closed.
                Intent intent = new Intent("isPerfect");
                sendBroadcast(intent);
                ToastCustom.showToastCentre(PerfectActivity.this, "保存个人信息成功");
                PerfectActivity.this.finish();
            }


            @Override
            public void onErrors(String code, String message) {
                ToastCustom.showToastCentre(PerfectActivity.this, message);
            }
        });
    }

    private void bindOptions() {
        // Appending in bean order keeps position i of each string list tied to position i of its
        // bean list.
        for (UserPerfectBean.EducationListBean bean : perfectBean.getEducationList()) {
            educationOptions.add(bean.getDescription());
        }
        for (UserPerfectBean.FrequencyListBean bean : perfectBean.getFrequencyList()) {
            frequencyOptions.add(bean.getDescription());
        }
        for (UserPerfectBean.HobbyListBean bean : perfectBean.getHobbyList()) {
            hobbyOptions.add(bean.getDescription());
        }
        for (UserPerfectBean.IncomeListBean bean : perfectBean.getIncomeList()) {
            incomeOptions.add(bean.getDescription());
        }
        for (UserPerfectBean.ProfessionListBean bean : perfectBean.getProfessionList()) {
            professionOptions.add(bean.getDescription());
        }
        fillSelectedValues();
    }

    private void fillSelectedValues() {
        // Only answers with a non-empty name are shown and have their ids copied. The rest keep 0
        // and the field's text from the layout.
        if (perfectBean != null && perfectBean.getUserCompletionInformation() != null) {
            if (!TextUtils.isEmpty(perfectBean.getUserCompletionInformation().getProfessionName())) {
                mSpinner1.setText(perfectBean.getUserCompletionInformation().getProfessionName());
                perfectRequest.setProfessionId(perfectBean.getUserCompletionInformation().getProfessionId());
            }
            if (!TextUtils.isEmpty(perfectBean.getUserCompletionInformation().getEducationName())) {
                mSpinner2.setText(perfectBean.getUserCompletionInformation().getEducationName());
                perfectRequest.setEducationId(perfectBean.getUserCompletionInformation().getEducationId());
            }
            if (!TextUtils.isEmpty(perfectBean.getUserCompletionInformation().getIncomeName())) {
                mSpinner3.setText(perfectBean.getUserCompletionInformation().getIncomeName());
                perfectRequest.setIncomeId(perfectBean.getUserCompletionInformation().getIncomeId());
            }
            if (!TextUtils.isEmpty(perfectBean.getUserCompletionInformation().getHobbyName())) {
                mSpinner4.setText(perfectBean.getUserCompletionInformation().getHobbyName());
                perfectRequest.setHobbyId(perfectBean.getUserCompletionInformation().getHobbyId());
            }
            if (!TextUtils.isEmpty(perfectBean.getUserCompletionInformation().getFrequencyName())) {
                mSpinner5.setText(perfectBean.getUserCompletionInformation().getFrequencyName());
                perfectRequest.setFrequencyId(perfectBean.getUserCompletionInformation().getFrequencyId());
            }
        }
        // Submit is enabled even when there was no earlier information to prefill.
        mLayoutBtnSubmit.setEnabled(true);
    }

    private void showOptionsPopup(ArrayList<String> options) {
        View popLayout = null;
        // The layout and row listener are built only when no popup exists. onDismiss clears
        // popupWindow, so each opening after a dismissal inflates the layout again.
        if (popupWindow == null) {
            popLayout = LayoutInflater.from(this).inflate(R.layout.layout_perfect_user_info_pop_up_window, null);
            popupContainer = (LinearLayout) popLayout.findViewById(R.id.ll_pop);
            popupListView = (ListView) popLayout.findViewById(R.id.pop_up_window_list_stack_room_title_view);
            popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the tapped row. It indexes both the description list and the bean list
                    // of the same kind, which works because bindOptions filled them in the same
                    // order.
                    switch (selectedSpinnerIndex) {
                        case 0:
                            mSpinner1.setText(professionOptions.get(i));
                            perfectRequest.setProfessionId(perfectBean.getProfessionList().get(i).getId());
                            break;
                        case 1:
                            mSpinner2.setText(educationOptions.get(i));
                            perfectRequest.setEducationId(perfectBean.getEducationList().get(i).getId());
                            break;
                        case 2:
                            mSpinner3.setText(incomeOptions.get(i));
                            perfectRequest.setIncomeId(perfectBean.getIncomeList().get(i).getId());
                            break;
                        case 3:
                            mSpinner4.setText(hobbyOptions.get(i));
                            perfectRequest.setHobbyId(perfectBean.getHobbyList().get(i).getId());
                            break;
                        case 4:
                            mSpinner5.setText(frequencyOptions.get(i));
                            perfectRequest.setFrequencyId(perfectBean.getFrequencyList().get(i).getId());
                            break;
                    }
                    // Dismissing triggers onDismiss, which resets the popup state for the next
                    // field.
                    dismissPopup();
                }
            });
        }
        // optionsAdapter is null on each fresh opening, so the list passed in is the one shown.
        if (optionsAdapter == null) {
            optionsAdapter = new StringListAdapter(this, options);
            popupListView.setAdapter(optionsAdapter);
        }
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take focus. Together with outside touch and a background
        // drawable, a tap elsewhere dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both fields is what makes the next showOptionsPopup call start over
                // with the new list.
                optionsAdapter = null;
                popupWindow = null;
                setSpinnerExpanded(false);
            }
        });
    }

    // Shows the options popup below the given view.
    private void hideKeyboard(View view) {
        // Does nothing if no popup has been built, so it must run after showOptionsPopup.
        if(popupWindow != null)
            popupWindow.showAsDropDown(view);
    }

    private void setSpinnerExpanded(boolean b) {

    }

    private void dismissPopup() {
        // The isShowing check avoids dismissing a popup that is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
