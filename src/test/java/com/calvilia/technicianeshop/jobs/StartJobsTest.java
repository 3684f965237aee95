package com.calvilia.technicianeshop.jobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.calvilia.technicianeshop.Harness;
import com.calvilia.technicianeshop.LoginActivity;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.SharedTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and login (J1). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginOpensTheWorkbenchAndStoresTheSession() {
        MainActivity main = Harness.login();
        Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        assertEquals("张伟", employee.getRealName());
        assertFalse(SharedTools.getString(SharedTools.AUTHORIZATION).isEmpty());
        ViewPager pages = main.findViewById(R.id.viewPager);
        assertEquals(2, pages.getCurrentItem());
        assertTrue(Harness.texts(pages).contains("快速接车"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        Harness.type(login, R.id.et_login_name, Harness.USER);
        Harness.type(login, R.id.et_login_pwd, "wrong");
        Harness.click(login, R.id.ll_login_login);
        Harness.until(() -> "用户名或密码错误".equals(Harness.lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(SharedTools.getString(SharedTools.AUTHORIZATION).isEmpty());
    }
}
