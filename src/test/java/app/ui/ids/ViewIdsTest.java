/*
 * Checks each public field of ViewIds in two ways. Its int must equal the R.id field of the same
 * name, and the resources must map that value back to the same entry name. A mismatch fails with
 * the field's name as the message.
 */
package app.ui.ids;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import com.obsavel.videodownload.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every screen finds its views by ViewIds' numbers: aapt must give each id the same value. */
@RunWith(RobolectricTestRunner.class)
public class ViewIdsTest {

    @Test
    public void resourceIdsMatchViewIds() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getFields returns only public fields, and getInt(null) works only when each of them is
        // static.
        Field[] fields = ViewIds.class.getFields();
        for (Field field : fields) {
            int value = field.getInt(null);
            assertEquals(field.getName(), value, R.id.class.getField(field.getName()).getInt(null));
            assertEquals(field.getName(), res.getResourceEntryName(value));
        }
    }
}
