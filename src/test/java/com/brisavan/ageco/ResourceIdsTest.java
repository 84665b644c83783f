/*
 * Checks that for each static int field in the nested classes of three R classes, the resource the
 * running app resolves by that field's name and type, in package com.brisavan.ageco, has exactly
 * the field's value as its id. Each mismatch is gathered as text, so one failed run lists them
 * all.
 */
package com.brisavan.ageco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three hand-written R classes and the apk that aapt builds agree on every id they share. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyResourceInTheApkSitsAtTheIdItsRGives() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        int present = 0;
        for (Class<?> r : new Class<?>[] {com.brisavan.ageco.R.class, com.vallevel.standard.activity.R.class,
                com.vallevel.standard.service.sdk.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // The styleable class holds attribute arrays and indexes into them rather than
                // resource ids, so its ints are left out.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getDeclaredFields()) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.brisavan.ageco");
                    // getIdentifier gives 0 when the apk has no such resource, so a name known
                    // only to an R class is neither counted nor compared.
                    if (id == 0) continue;
                    present++;
                    if (id != f.getInt(null)) {
                        wrong.add(r.getName() + "." + type.getSimpleName() + "." + f.getName() + " = 0x"
                                + Integer.toHexString(f.getInt(null)) + ", apk 0x" + Integer.toHexString(id));
                    }
                }
            }
        }
        // Guards against passing with nothing compared, as when no name resolves at all.
        assertTrue(present > 0);
        // Comparing with an empty list puts every mismatch in the failure message, such as
        // "…R.id.x = 0x7f0a0001, apk 0x7f0a0002".
        assertEquals(new ArrayList<String>(), wrong);
    }
}
