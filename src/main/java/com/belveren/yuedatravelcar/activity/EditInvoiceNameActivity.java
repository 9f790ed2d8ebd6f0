/*
 * Edits one invoice field in a single text box and returns the result to the caller. The "tag"
 * extra chooses the field: "1" name, "2" title, "3" address, "4" phone. initData loads the current
 * value, the hint and the input type. The toolbar's save text returns the trimmed text under the
 * same key as the incoming value, with RESULT_OK. Only the phone value is checked, with
 * MoneyFormatter.isMobileNumber, before it is returned.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

public class EditInvoiceNameActivity extends BaseActivity {

    @BindView(R.id.et_invoice_name)
    EditText etInvoiceName;
    /**
     * tag selects the field being edited. Each other string holds the incoming value of its own
     * field, and only the one matching tag is filled.
     */
    private String tag="",name = "", title = "", address = "",phone = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_invoice_name);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_ask_for_invoice));
        setToolbarColor(getResources().getColor(R.color.white));
        setRightText(getString(R.string.str_save));
    }

    @Override
    protected void initData() {
        tag = getIntent().getStringExtra("tag");
        // A tag outside "1" to "4" leaves the box empty, with its layout hint and input type.
        switch (tag){
            case "1":
                name = getIntent().getExtras().getString("name","");
                etInvoiceName.setText(name);
                etInvoiceName.setHint(R.string.remainder_invoice_name);
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "2":
                title = getIntent().getExtras().getString("title","");
                etInvoiceName.setText(title);
                etInvoiceName.setHint(R.string.remainder_invoice_title);
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "3":
                address = getIntent().getExtras().getString("address","");
                etInvoiceName.setText(address);
                etInvoiceName.setHint(R.string.remainder_invoice_address);
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "4":
                phone = getIntent().getExtras().getString("phone","");
                etInvoiceName.setText(phone);
                etInvoiceName.setHint(R.string.remainder_invoice_phone);
                // For the phone field, TYPE_CLASS_PHONE brings up a phone keypad; the other fields
                // use plain text input.
                etInvoiceName.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Only the tv_right id saves. Other clicks are handled only by BaseActivity, and a tag
        // outside "1" to "4" saves nothing.
        if (i == R.id.tv_right) {
            switch (tag) {
                case "1":
                    Intent intent1 = new Intent();
                    intent1.putExtra("name", etInvoiceName.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                    break;
                case "2":
                    Intent intent3 = new Intent();
                    intent3.putExtra("title", etInvoiceName.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent3);
                    finish();
                    break;
                case "3":
                    Intent intent2 = new Intent();
                    intent2.putExtra("address", etInvoiceName.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent2);
                    finish();
                    break;
                case "4":
                    // An invalid phone number shows a toast and returns without setResult or
                    // finish, so the user stays on the screen to correct it.
                    if (!MoneyFormatter.isMobileNumber(etInvoiceName.getText().toString().trim())) {
                        ToastUtils.show(EditInvoiceNameActivity.this, getString(R.string.error_phonenumber));
                        return;
                    }
                    Intent intent4 = new Intent();
                    intent4.putExtra("phone", etInvoiceName.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent4);
                    finish();
                    break;
            }
        }
    }
}
