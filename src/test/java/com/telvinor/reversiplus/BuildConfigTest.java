/*
 * Fails whenever BuildConfig.DEBUG is true, so it passes only for release builds.
 */
package com.telvinor.reversiplus;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class BuildConfigTest {

    @Test
    public void isAReleaseBuild() {
        assertFalse(BuildConfig.DEBUG);
    }
}
