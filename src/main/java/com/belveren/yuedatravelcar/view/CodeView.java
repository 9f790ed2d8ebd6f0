/*
 * Collects a four-character code from four text fields and reports it through CodeInputListener
 * once every field has text. Each text change runs checkAndSubmit, which moves focus to the first
 * empty field. When no field is empty, it joins the fields, calls the listener and toggles the
 * keyboard. onKey handles the delete key by clearing the current field or stepping back to the
 * previous one, and setText fills or clears all four fields at once.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belveren.yuedatravelcar.R;

import java.util.ArrayList;
import java.util.List;

public class CodeView extends RelativeLayout implements View.OnKeyListener {
    private EditText firstEdit, seccondEdit, thirdEdit, fourthEdit;

    /**
     * The order of this list is the order in which fields are checked, joined and stepped back
     * through; onKey, checkAndSubmit and getResponse all rely on it.
     */
    private List<EditText> editList = new ArrayList<>();

    private CodeInputListener inputListener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeView(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_code, this, true);
        firstEdit = (EditText) findViewById(R.id.edit_first);
        seccondEdit = (EditText) findViewById(R.id.edit_second);
        thirdEdit = (EditText) findViewById(R.id.edit_third);
        fourthEdit = (EditText) findViewById(R.id.edit_fourth);
        editList.add(firstEdit);
        editList.add(seccondEdit);
        editList.add(thirdEdit);
        editList.add(fourthEdit);

        //自动获取焦点
        firstEdit.setFocusable(true);
        firstEdit.addTextChangedListener(new CodeTextWatcher());
        seccondEdit.addTextChangedListener(new CodeTextWatcher());
        thirdEdit.addTextChangedListener(new CodeTextWatcher());
        fourthEdit.addTextChangedListener(new CodeTextWatcher());

        //设置禁止长按粘贴
        firstEdit.setLongClickable(false);
        seccondEdit.setLongClickable(false);
        thirdEdit.setLongClickable(false);
        fourthEdit.setLongClickable(false);

        firstEdit.setOnKeyListener(this);
        seccondEdit.setOnKeyListener(this);
        thirdEdit.setOnKeyListener(this);
        fourthEdit.setOnKeyListener(this);

        // Focus and the soft keyboard are requested 50 ms later rather than during construction.
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        firstEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstEdit.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) firstEdit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput((View) firstEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }

    public void setInputListener(CodeInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * 处理退格键：清空当前输入框，若已为空则清空前一个并使其获取焦点
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Finds which field sent the key. An empty field clears and focuses the field
                // before it, and the first field falls back to itself; e.g. delete in an empty
                // third field clears the second. A filled field only clears itself.
                for (int i = editList.size() - 1; i >= 0; i--) {
                    EditText edittext = editList.get(i);
                    if (v.equals(edittext)) {
                        if (TextUtils.isEmpty(edittext.getText())) {
                            editList.get(i == 0 ? 0 : i - 1).setText("");
                            editList.get(i == 0 ? 0 : i - 1).setSelected(false);
                            editList.get(i == 0 ? 0 : i - 1).requestFocus();
                        } else {
                            edittext.setText("");
                            edittext.setSelected(false);
                        }
                    }
                }
                // Every DEL press is consumed, so the default delete handling never runs on these
                // fields. Other keys return false and fall through.
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Walks the fields in order. Each filled field is marked selected, and the first empty one
     * takes focus and ends the check. So after typing into field two, with field one filled, focus
     * moves on to field three.
     */
    private void checkAndSubmit() {
        for (int i = 0; i < editList.size(); i++) {
            EditText edittext = editList.get(i);
            if (edittext.getText().length() < 1) {
                edittext.requestFocus();
                edittext.setSelected(false);
                return;
            } else {
                edittext.setSelected(true);
            }
        }

        // At this point all four fields hold text. The joined code goes to the listener before
        // toggleSoftInput is called with HIDE_NOT_ALWAYS.
        if (editList.get(editList.size() - 1).getText().length() > 0) {
            getResponse();
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Concatenates the fields in list order, e.g. 1, 2, 3, 4 gives "1234". Without a listener,
     * nothing is reported.
     */
    public void getResponse() {
        Log.e("CodeView", "ok");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < editList.size(); i++) {
            sb.append(editList.get(i).getText().toString());
        }
        if (inputListener != null) {
            inputListener.onCodeInput(sb.toString());
        }
    }

    /**
     * 输入监听接口
     *
     */
    public interface CodeInputListener {

        void onCodeInput(String response);
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-runs the check, including edits made by setText and onKey, so clearing
            // a field moves focus back to the first empty one.
            checkAndSubmit();
        }
    }

    /**
     * A string exactly as long as the field count is split one character per field; any other
     * length clears every field. Each setText fires the watcher, so submission happens when the
     * watcher finds all four fields filled. The selected state follows whether the length matched.
     */
    public void setText(String text) {
        if (text.length() == editList.size()) {
            StringBuilder stringBuffer = new StringBuilder(text);
            firstEdit.setText(stringBuffer.substring(0, 1));
            seccondEdit.setText(stringBuffer.substring(1, 2));
            thirdEdit.setText(stringBuffer.substring(2, 3));
            fourthEdit.setText(stringBuffer.substring(3, 4));

        } else {
            firstEdit.setText("");
            seccondEdit.setText("");
            thirdEdit.setText("");
            fourthEdit.setText("");
            firstEdit.requestFocus();
        }

        firstEdit.setSelected(text.length() == editList.size());
        seccondEdit.setSelected(text.length() == editList.size());
        thirdEdit.setSelected(text.length() == editList.size());
        fourthEdit.setSelected(text.length() == editList.size());
    }

}
