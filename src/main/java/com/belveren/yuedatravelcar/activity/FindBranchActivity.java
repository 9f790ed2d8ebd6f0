/*
 * Requests the branch list for the vehicle and location passed in the extras and shows it through
 * BranchSearchAdapter. The adapter is built over the branches field in initViews, and the response
 * hands new data to adapter.setBranches. The click listener reads the picked row from this
 * activity's branches list by position before returning the result.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.BranchSearchAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.GetSearchBrandRequest;
import com.belveren.yuedatravelcar.net.result.FindBranchData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择还车门店: lists the branches the car may go back to (name, address, distance); a pick returns its name (AppConstants.findBranchKey) and
 * "branchId".
 */
public class FindBranchActivity extends BaseActivity {

    private ListView branchList;
    /**
     * Passed to the adapter at construction; the click listener indexes into this list.
     */
    private List<FindBranchData.DataBean> branches = new ArrayList<>();
    private BranchSearchAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_branch);
        initToolbar(getString(R.string.find_branch_title));
        branchList = (ListView) findViewById(R.id.lv_find_branch);
        adapter = new BranchSearchAdapter(this, branches);
        branchList.setAdapter(adapter);
        branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(AppConstants.findBranchKey, branches.get(position).getBranchName());
                // The branch id is turned into a string with + "", so callers must read "branchId"
                // as a String extra.
                data.putExtra("branchId", branches.get(position).getVehBranchId() + "");
                setResult(RESULT_OK, data);
                // Finishing right after setResult hands the pick back to the caller's
                // onActivityResult.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Built from the caller's String extras; the sixth argument is passed as an empty string.
        GetSearchBrandRequest request = new GetSearchBrandRequest(extras.getString("vehBranchId"),
                extras.getString("branchLat"), extras.getString("branchLng"), extras.getString("branchType"),
                extras.getString("branchCityId"), "", extras.getString("publishVehId"));
        netManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, request, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData findBranchData, Call call, Response response) {
                adapter.setBranches(findBranchData.getData(), true);
            }

            @Override
            public void onErrors(String code, String msg) {
                // Failures only show a toast; the list keeps whatever it already showed.
                ToastUtils.show(FindBranchActivity.this, msg);
            }
        });
    }
}
