package ir.allanex.stubs;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import ir.allanex.shop.activites.ShopActivity;
import ir.allanex.telegram.R;
import ir.allanex.telegram.ot_call.SinchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, in place of an Android device (see README): Robolectric runs
 * ApplicationLoader and the launcher with the stub servers, signed in as a user the messenger's
 * sign-in would give, and prints what each shop page shows. The tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static final int USER_ID = 1001;

    /** The call service the activities bind. */
    public static SinchService.SinchServiceInterface callService;

    @Test
    public void start() throws Exception {
        prepare();
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        final ViewPager pager = (ViewPager) shop.findViewById(R.id.pager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Fragment> pages = shop.getSupportFragmentManager().getFragments();
                for (Fragment page : pages) {
                    if (page.getView().findViewById(R.id.loadingLayout).getVisibility() == View.VISIBLE) {
                        return false;
                    }
                }
                return pages.size() == pager.getAdapter().getCount();
            }
        });
        for (Fragment page : shop.getSupportFragmentManager().getFragments()) {
            int position = shop.getSupportFragmentManager().getFragments().indexOf(page);
            System.out.println("== " + pager.getAdapter().getPageTitle(position));
            for (String text : texts(page.getView())) {
                System.out.println("   " + text);
            }
        }
    }

    /** Starts the servers with the shop up, signs in, and gives the device an id, a sound player and the call service. */
    public static void prepare() throws Exception {
        StubServers.start();
        StubServers.shopDown = false;
        Application app = RuntimeEnvironment.getApplication();
        TLRPC.User user = new TLRPC.User();
        user.id = USER_ID;
        user.first_name = "علی";
        user.last_name = "رضایی";
        user.username = "ali_rezaei";
        user.phone = "989120000001";
        UserConfig.setCurrentUser(user);
        MessagesController.getInstance().putUser(user);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + USER_ID);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        callService = (SinchService.SinchServiceInterface) Robolectric.setupService(SinchService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SinchService.class), callService);
    }

    /** Runs the main looper, with the app's clock keeping up, until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts a person sees in the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
