package com.galmedex.receipt;

import static org.junit.Assert.*;

import com.galmedex.receipt.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void starts() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.rl_add_template));
    }
}
