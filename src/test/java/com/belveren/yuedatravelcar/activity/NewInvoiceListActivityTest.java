/*
 * Covers invoicing finished trips. The open helper shows the invoice list, and form checks the two
 * newest finished orders and moves on to NewInvoiceEidtActivity. The tests then fill the form,
 * visit its detail and extra-fields screens, and commit. Afterwards they read what the backend
 * stored, or reopen the list to see which orders can still be invoiced. Each test starts from a
 * reset backend and a logged-in user.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewInvoiceListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
    }

    /** Opened as the trips screen's "invoice" opens it. */
    private NewInvoiceListActivity open() throws Exception {
        NewInvoiceListActivity list = Robolectric.buildActivity(NewInvoiceListActivity.class).setup().get();
        settle();
        return list;
    }

    /** The form for the two newest finished orders. */
    private NewInvoiceEidtActivity form() throws Exception {
        NewInvoiceListActivity list = open();
        // Next is disabled while no trip is chosen.
        assertFalse(list.findViewById(R.id.tv_next).isEnabled()); // until a trip is chosen
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.main_stroke_rv);
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_item)).setChecked(true); // child 0 is the refresh header
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_item)).setChecked(true);
        tap(list.findViewById(R.id.tv_next));
        return next(NewInvoiceEidtActivity.class);
    }

    private static void type(NewInvoiceEidtActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void appliesForAnInvoiceOverTwoFinishedOrders() throws Exception {
        NewInvoiceEidtActivity form = form();
        // 108.5 is the sum of the two chosen orders, 45.0 + 63.5, which are the two amounts no
        // longer listed after the commit.
        assertEquals("108.5元", ((android.widget.TextView) form.findViewById(R.id.tv_money)).getText().toString());
        tap(form.findViewById(R.id.tv_detail));
        NewInvoiceDetailActivity detail = next(NewInvoiceDetailActivity.class);
        assertTrue(texts(detail.findViewById(android.R.id.content)).contains("城市出行科技有限公司"));

        ((CheckBox) form.findViewById(R.id.cb_ps)).setChecked(true);
        // With cb_ps checked, filling edt_ps and the email is enough for the commit to go through,
        // without the company title the last test needs.
        type(form, R.id.edt_ps, "张三");
        type(form, R.id.edt_email, "zhangsan@example.com");
        tap(form.findViewById(R.id.tv_commit));
        settle();
        NewInvoiceHistoryActivity history = next(NewInvoiceHistoryActivity.class);
        String shown = texts(history.findViewById(R.id.main_stroke_rv));
        // The history shows the amount with two decimals, one invoice covering two trips, still
        // marked as not issued.
        assertTrue(shown, shown.contains("¥108.50") && shown.contains("1张发票，2个行程") && shown.contains("未开票"));

        // Reopening the list shows only the remaining order of 36.5; the two invoiced orders are
        // gone.
        String left = texts(open().findViewById(R.id.main_stroke_rv));
        assertTrue(left, left.contains("¥36.5") && !left.contains("¥45.0") && !left.contains("¥63.5"));
    }

    @Test
    public void theFiveExtraDetailsReachTheAppliedInvoice() throws Exception {
        NewInvoiceEidtActivity form = form();
        type(form, R.id.edt_cp, "某某科技有限公司");
        type(form, R.id.edt_duty, "91330100MA00000000");
        type(form, R.id.edt_email, "zhangsan@example.com");
        // The five extra details are typed on a separate screen, v0 to v4 in field order, and
        // confirmed back into the form before it is committed.
        tap(form.findViewById(R.id.rl_more));
        NewInvoiceEditMoreActivity more = next(NewInvoiceEditMoreActivity.class);
        int[] fields = {R.id.edt_address, R.id.edt_tel, R.id.edt_bankName, R.id.edt_acount, R.id.edt_remark};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) more.findViewById(fields[i])).setText("v" + i);
        }
        tap(more.findViewById(R.id.tv_confirm));
        settle();
        tap(form.findViewById(R.id.tv_commit));
        settle();
        JsonObject invoice = Backend.get().rows("invoices").get(0);
        // The stored invoice must hold v0 to v4 in address, phone, bank name, bank account and
        // remark, in that order.
        assertEquals("v0 v1 v2 v3 v4", String.join(" ", Backend.str(invoice, "companyAddress"), Backend.str(invoice, "comPhoneNum"),
                Backend.str(invoice, "bankName"), Backend.str(invoice, "bankAccount"), Backend.str(invoice, "serviceRemark")));
    }

    @Test
    public void aFormWithAnEmptyTitleIsRefused() throws Exception {
        NewInvoiceEidtActivity form = form();
        // Commit starts disabled and stays disabled with the tax number and email filled; only
        // typing the company title enables it.
        assertFalse(form.findViewById(R.id.tv_commit).isEnabled());
        type(form, R.id.edt_duty, "91330100MA00000000");
        type(form, R.id.edt_email, "zhangsan@example.com");
        assertFalse(form.findViewById(R.id.tv_commit).isEnabled());
        type(form, R.id.edt_cp, "某某科技有限公司");
        assertTrue(form.findViewById(R.id.tv_commit).isEnabled());
    }
}
