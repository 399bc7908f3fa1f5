package com.ixdavex.fage.module.devicegroupmanager.usermanage.userconfig;

import static com.ixdavex.fage.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageActivityTest {

    @Test
    public void traditionalChineseChosenBeforeLoginShowsOnTheMainScreenAndAccountTab() throws Exception {
        Accounts.register("13800000000", "secret1", "Ann");
        SwitchLanguageActivity languages = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        RecyclerView rows = languages.findViewById(R.id.recycler_device);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio_item).performClick();
        languages.findViewById(R.id.button_confirm_change).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Accounts.logIn("13800000000", "secret1");
        assertEquals("登入", text(login, R.id.button_login));
        Activity main = Accounts.started();
        assertEquals("我的餵食器", text(main, R.id.text_title));
        assertEquals("帳號", text(main, R.id.radio_tab_task_manage));
        main.findViewById(R.id.radio_tab_task_manage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("帳號設定", text(main, R.id.suer_config_layout));
        assertEquals("登出", text(main, R.id.button_logout));
    }

    @Test
    public void bothChineseFoldersHoldEveryEnglishString() throws Exception {
        Set<String> english = names("values", "strings.*\\.xml|countries\\.xml");
        assertEquals(english, names("values-zh-rCN", ".*\\.xml"));
        assertEquals(english, names("values-zh-rTW", ".*\\.xml"));
    }

    private static Set<String> names(String folder, String files) throws Exception {
        Set<String> names = new TreeSet<>();
        for (File file : new File("src/main/res", folder).listFiles((dir, name) -> name.matches(files))) {
            Matcher m = Pattern.compile("<string name=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names;
    }
}
