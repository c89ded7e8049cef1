/*
 * Launches the intro activity with the servers up and prints what it shows: the visible texts,
 * then any dialog's title, message and two button labels, then the next activity it started. print
 * walks the view tree depth first.
 */
package com.galvedex.busrojeju;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvedex.busrojeju.activity.BSRIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the launcher activity the way the host starts it, with the stand-in servers up,
 * and prints what the screen then shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        BSRIntroActivity intro = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
        // The wait's result is ignored; after ten seconds the printing goes on with whatever state
        // was reached.
        TestSupport.idleUntil(() -> intro.isFinishing() || ShadowDialog.getLatestDialog() != null);
        System.out.println("=== " + intro.getClass().getSimpleName() + " ===");
        print(intro.getWindow().getDecorView());
        // The latest dialog is cast to android.app.AlertDialog, so a dialog of another class would
        // throw here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog: " + shadowOf(dialog).getTitle() + " ===");
            System.out.println(shadowOf(dialog).getMessage());
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                System.out.println("[" + dialog.getButton(which).getText() + "]");
            }
        }
        // Prints null when the intro started no activity.
        System.out.println("next screen: " + shadowOf(intro).getNextStartedActivity());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree, and empty
        // texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
