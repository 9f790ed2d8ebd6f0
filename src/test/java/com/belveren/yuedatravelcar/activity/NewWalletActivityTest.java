/*
 * Drives the wallet screen under Robolectric against the Backend, which is started once for the
 * class and reset before each test, with a login made after the reset. Each test builds the screen
 * through open(), taps views and calls settle() so queued work runs. It then checks the text on
 * screen and the matching backend record for the balance, a deposit withdrawal, a recharge
 * payment, the credit authorisation, the trading records and the cashier's amount field.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.AccountEndpoints;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewWalletActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        // The reset runs before each test because several tests change user 10001's deposit,
        // balance, payments or wallet. Assertions such as 100.0 and 500.0 read the starting values
        // and would fail if an earlier test's changes were left in place.
        Backend.get().reset();
        login();
    }

    /** The menu's wallet entry: opened with the user info the menu loaded. */
    private NewWalletActivity open() throws Exception {
        Backend b = Backend.get();
        // Builds the user-info JSON from user 10001's backend record and passes it to the screen
        // as the menu would. Gson turns it into UserInfo because the extra is read as that result
        // type.
        JsonObject info = AccountEndpoints.userInfo(b, b.find("users", "userId", "10001"));
        Intent intent = new Intent().putExtra("userInfo", new Gson().fromJson(info.toString(), UserInfo.class));
        // setup() takes the activity through create, start and resume. settle() then runs the work
        // the screen queued at start before any assertion reads the views.
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class, intent).setup().get();
        settle();
        return wallet;
    }

    private static String text(android.app.Activity a, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as EditText. Any
        // other view type fails the test with a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceTheDepositAndTheZhimaScore() throws Exception {
        NewWalletActivity wallet = open();
        assertEquals("100.0", text(wallet, R.id.tv_cash));
        assertEquals("500.0", text(wallet, R.id.tv_deposit));
        assertEquals("712", text(wallet, R.id.tv_score)); // the user's Zhima score, as the credit-score screen shows
    }

    @Test
    public void aWithdrawalChangesTheDeposit() throws Exception {
        NewWalletActivity wallet = open();
        // The withdraw row first shows a confirm dialog. The deposit reads 0.0 and the label
        // changes to the processing text only after that dialog's OK and settle().
        tap(wallet.findViewById(R.id.ll_deopsit_withdraw));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.dialog_ok));
        settle();
        assertEquals("0.0", text(wallet, R.id.tv_deposit));
        assertEquals("押金处理中", text(wallet, R.id.tv_deposit_withdraw));
        // -1 is the default for an absent field, so a record without a deposit fails this check
        // instead of passing as 0.
        assertEquals(0, Backend.dbl(Backend.get().find("users", "userId", "10001"), "deposit", -1), 0);
    }

    @Test
    public void aRechargeReachesPaymentAndStaysUnpaid() throws Exception {
        NewWalletActivity wallet = open();
        tap(wallet.findViewById(R.id.tv_recharge_balance));
        CashierDeskActivity cashier = next(CashierDeskActivity.class);
        assertEquals("100.0", text(cashier, R.id.tv_charge));
        tap(cashier.findViewById(R.id.act_balance_layout_btn_go_to_pay));
        settle();
        assertEquals("支付失败", lastToast());
        // The payment record exists with amount 100.0 and status unpaid, and the balance check
        // below stays at 100.0. Reaching payment and failing to pay leaves the account balance
        // unchanged.
        JsonObject payment = Backend.get().find("payments", "userId", "10001");
        assertEquals(100.0, Backend.dbl(payment, "amount", 0), 0);
        assertEquals("unpaid", Backend.str(payment, "status"));
        assertEquals(100.0, Backend.dbl(Backend.get().find("users", "userId", "10001"), "balance", 0), 0);
    }

    @Test
    public void authorisingZhimaCreditByAlipayPassesTheCreditCheck() throws Exception {
        NewWalletActivity wallet = open();
        assertEquals("未授权", text(wallet, R.id.tv_alipay_status));
        tap(wallet.findViewById(R.id.ll_alipay_credit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // The status label changes some time after the dialog tap, so until() repeats the check on
        // the label. The assertEquals that follows reports the actual text if the label never
        // changed.
        Testing.until(() -> "信用分已达标".equals(text(wallet, R.id.tv_alipay_status)));
        assertEquals("信用分已达标", text(wallet, R.id.tv_alipay_status));
        assertTrue(Backend.bool(Backend.get().find("wallets", "userId", "10001"), "zhimaAuthorized"));
    }

    @Test
    public void showsTheTradingRecordsNewestFirst() throws Exception {
        tap(open().findViewById(R.id.trading_record_tv));
        NewRechargeDetailActivity records = next(NewRechargeDetailActivity.class);
        String shown = texts(records.findViewById(R.id.rvList));
        // texts() gives the list as one newline-joined string: month header, entry title with its
        // order number, then the signed amount. The first entry must be the -45.00 order payment,
        // so the newest entry is listed first.
        assertTrue(shown, shown.startsWith("2024-05\n订单支付 H202405060003\n-45.00"));
        ((RadioGroup) records.findViewById(R.id.rg_dealtype)).check(R.id.rb_yue);
        settle();
        shown = texts(records.findViewById(R.id.rvList));
        assertTrue(shown, shown.startsWith("2024-04\n余额充值\n+245.00") && !shown.contains("订单支付"));
    }

    @Test
    public void aDigitTypedBeforeTheIntegerPartOfATwoDecimalAmountIsKept() throws Exception {
        tap(open().findViewById(R.id.tv_recharge_balance));
        EditText amount = next(CashierDeskActivity.class).findViewById(R.id.et_input_money);
        amount.setText("12.34");
        // Inserting at index 0 puts a digit before the integer part. The field's two-decimal
        // handling must keep it, so 12.34 becomes 512.34.
        amount.getText().insert(0, "5");
        settle();
        assertEquals("512.34", amount.getText().toString());
    }

    /** A verified user's deposit recharge offers authorising Zhima credit or recharging; recharging opens the cashier for the deposit. */
    @Test
    public void theDepositRechargeOffersAuthorisingOrRecharging() throws Exception {
        // Zeroes user 10001's deposit in the backend before open(), so the screen is built for a
        // user with no deposit paid.
        Backend.get().find("users", "userId", "10001").addProperty("deposit", 0);
        tap(open().findViewById(R.id.tv_recharge_deposit));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the tap shows no dialog", offer != null && offer.isShowing());
        assertEquals("去授权", ((TextView) offer.findViewById(R.id.dialog_ok)).getText().toString());
        // The cancel button takes the recharge path and opens the cashier charging 500.0, the
        // deposit amount.
        tap(offer.findViewById(R.id.dialog_cancel));
        assertEquals("500.0", text(next(CashierDeskActivity.class), R.id.tv_charge));
    }
}
