/*
 * Registers two hook beans, coded 001 and 002, that append "code:tenantKey" to CALLS. It uploads
 * once with file.secondary.mode off and once with it on, then checks that only the second upload
 * ran the hooks, with 001 before 002. secondaryMode switches the setting by adding or removing a
 * top-priority property source and refreshing the refresh scope. The finally block turns the mode
 * off and destroys both beans, so later tests in the shared context see neither.
 */
package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.file.AppTestBase;
import com.zalmevel.loom.context.annotation.WeaHook;
import com.zalmevel.loom.context.domain.WeaHookRequest;
import com.zalmevel.loom.context.register.WeaHookHandler;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.cloud.context.scope.refresh.RefreshScope;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

import static org.assertj.core.api.Assertions.assertThat;

/** With file.secondary.mode on, a chain runs the FILE_SDK_STORAGE_HOOK_001 / 002 hook beans before and after its nodes. */
class StorageHookTest extends AppTestBase {

    /**
     * Static, so the static nested handler classes can append to it. A CopyOnWriteArrayList can
     * take appends from any thread.
     */
    static final List<String> CALLS = new CopyOnWriteArrayList<>();

    @Autowired
    ConfigurableEnvironment environment;
    @Autowired
    RefreshScope refreshScope;
    @Autowired
    DefaultListableBeanFactory beanFactory;

    @Test
    void hooksRunOnlyInSecondaryMode() {
        beanFactory.registerSingleton("beforeHook", new Before());
        beanFactory.registerSingleton("afterHook", new After());
        try {
            upload("x".getBytes(), "off.txt");
            // Checked between the two uploads: with the mode off, no hook may have run.
            assertThat(CALLS).isEmpty();
            secondaryMode(true);
            upload("x".getBytes(), "on.txt");
        } finally {
            secondaryMode(false);
            beanFactory.destroySingleton("beforeHook");
            beanFactory.destroySingleton("afterHook");
        }
        // An exact match shows that each hook ran once, the before hook ahead of the after hook,
        // and both received tenant01.
        assertThat(CALLS).containsExactly("001:tenant01", "002:tenant01");
    }

    /** FileSDKServerConfig is @RefreshScope: a changed setting takes effect on refresh. */
    private void secondaryMode(boolean on) {
        // The old source is removed first so repeated calls never stack copies. Removing a name
        // that is not present just returns null.
        environment.getPropertySources().remove("hookTest");
        if (on) {
            // addFirst puts this source ahead of every other, so its value overrides any
            // configured one.
            environment.getPropertySources().addFirst(new MapPropertySource("hookTest", Collections.singletonMap("file.secondary.mode", "true")));
        }
        // refreshAll drops refresh-scoped beans, so they are rebuilt with the new value the next
        // time they are used.
        refreshScope.refreshAll();
    }

    @WeaHook(code = "FILE_SDK_STORAGE_HOOK_001")
    static class Before implements WeaHookHandler {
        @Override
        public void handle(WeaHookRequest request) {
            // The tenant is read from the request's params map under "tenantKey".
            CALLS.add("001:" + request.getParams().get("tenantKey"));
        }
    }

    @WeaHook(code = "FILE_SDK_STORAGE_HOOK_002")
    static class After implements WeaHookHandler {
        @Override
        public void handle(WeaHookRequest request) {
            CALLS.add("002:" + request.getParams().get("tenantKey"));
        }
    }
}
