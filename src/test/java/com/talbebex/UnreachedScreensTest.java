package com.talbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.talbebex.income.IncomeActivity;
import com.talbebex.income.WithdrawSucessDialog;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First-commit screens that are built and registered but that nothing in the app starts or
 * shows (README, "Reached by nothing"): each opens when started directly and shows what it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    // income
    @Test
    public void incomeLoadsTheUsersReceiptsPage_andTheWithdrawSuccessDialogShows() {
        String me = CommunityScreens.signInNewUser("收入的人");
        IncomeActivity income = CommunityScreens.open(IncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), IncomeActivity.class));
        assertEquals("收入", CommunityScreens.text(income, R.id.title));
        assertEquals("提现", CommunityScreens.text(income, R.id.btn_finish));
        WebView page = (WebView) income.findViewById(R.id.webview);
        assertEquals("https://m.app.example/receipts/" + me, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, income.findViewById(R.id.iv_shadow).getVisibility());

        Activity host = CommunityScreens.open(Activity.class, new Intent());
        new WithdrawSucessDialog().show(host.getFragmentManager(), "withdraw_success");
        TestEnv.idleFor(100);
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("withdraw_success");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.btn).performClick();
        TestEnv.idleFor(100);
        assertFalse(dialog.isAdded());
    }

    // auth

    // message

    // profile
}
