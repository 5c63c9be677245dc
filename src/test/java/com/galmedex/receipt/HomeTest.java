/*
 * Checks what the first start of the home screen creates on disk and fetches, that a later start
 * leaves the catalog file alone, and which screen each home entry opens.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.SetupActivity;
import com.galmedex.receipt.Activity.TempListActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Utils.Cons;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;

/** The app's start and the home screen's four entries. */
public class HomeTest extends AppTest {

    @Test
    public void startMakesTheFoldersSeedsTheDefaultCatalogAndFetchesTheLanguageMap() throws Exception {
        HomeActivity home = home();
        // Each app folder, and a default category folder under the local one, must exist after the
        // first start.
        for (String folder : new String[]{Cons.root, Cons.local, Cons.cloud, Cons.printRecord, Cons.local + "default"}) {
            assertTrue(folder, new File(folder).isDirectory());
        }
        // The seeded catalog's first category is default and holds no templates yet.
        JSONObject template = new JSONObject(FileUtils.readFileToString(new File(Cons.local, "template.json")));
        assertEquals("default", template.getJSONArray("template").getJSONObject(0).getString("cate"));
        assertEquals(0, template.getJSONArray("template").getJSONObject(0).getJSONArray("jsonArray").length());
        // The language map is filled later, so the test polls until it holds a known key.
        waitUntil(() -> MyApplication.languageMap.containsKey("密码错误"));

        home.findViewById(R.id.rl_add_template).performClick();
        pick(1);
        // Size position 1 is passed on as the string extra "80".
        assertEquals("80", next(home).getIntent().getStringExtra("templateSize"));
        home.findViewById(R.id.rl_a_temp_list).performClick();
        assertTrue(next(home) instanceof TempListActivity);
        home.findViewById(R.id.rl_a_user_manage).performClick();
        assertTrue(next(home) instanceof UserLoginActivity);
        home.findViewById(R.id.iv_a_home_set_up).performClick();
        assertTrue(next(home) instanceof SetupActivity);
    }

    @Test
    public void aSecondStartKeepsTheCatalogs() throws Exception {
        home();
        File templateJson = new File(Cons.local, "template.json");
        String first = FileUtils.readFileToString(templateJson);
        home();
        assertEquals(first, FileUtils.readFileToString(templateJson));
    }
}
