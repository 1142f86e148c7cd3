/*
 * Builds an UnlockHelper on a fresh database with three TABLE_1 items and two TABLE_2 items, all
 * of which start unlocked. The test locks one item, reads it back through each accessor, and
 * checks that an upgrade restores the defaults.
 */
package com.landalin.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlockHelperTest {

    @Test
    public void freshDatabaseUnlocksEveryItemAndUpdateLocksOne() {
        UnlockHelper helper = new UnlockHelper(RuntimeEnvironment.getApplication(), 3, 2);

        assertArrayEquals(new boolean[]{true, true, true}, helper.getAll(UnlockHelper.TABLE_1));
        assertArrayEquals(new boolean[]{true, true}, helper.getAll(UnlockHelper.TABLE_2));

        // update returns the number of rows changed: index 1 exists and index 3 does not, so only
        // the first call changes anything.
        assertEquals(1, helper.update(UnlockHelper.TABLE_1, 1, "false"));
        assertEquals(0, helper.update(UnlockHelper.TABLE_1, 3, "false"));
        assertTrue(helper.get(UnlockHelper.TABLE_1, 0));
        assertFalse(helper.get(UnlockHelper.TABLE_1, 1));
        // A missing index reads as false rather than failing.
        assertFalse(helper.get(UnlockHelper.TABLE_1, 3));
        // getSelected lists the true items numbered from 1, so indices 0 and 2 give {1, 3}.
        assertArrayEquals(new int[]{1, 3}, helper.getSelected(UnlockHelper.TABLE_1));
        assertArrayEquals(new boolean[]{true, false, true}, helper.getAll(UnlockHelper.TABLE_1));
        // Updating TABLE_1 leaves TABLE_2 untouched.
        assertArrayEquals(new boolean[]{true, true}, helper.getAll(UnlockHelper.TABLE_2));

        // a raised version drops both tables and fills them again
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertArrayEquals(new boolean[]{true, true, true}, helper.getAll(UnlockHelper.TABLE_1));
    }
}
