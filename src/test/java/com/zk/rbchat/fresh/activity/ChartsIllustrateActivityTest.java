/*
 * Builds the levels screen directly through Robolectric and checks that tapping its name row
 * starts the level detail screen.
 */
package com.zk.rbchat.fresh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xincc.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppTestSupport;

/** A view-binding screen: BaseViewBindingActivity inflates its binding and runs init(). */
@RunWith(RobolectricTestRunner.class)
public class ChartsIllustrateActivityTest extends AppTestSupport {

    @Test
    public void opensTheLevelDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartsIllustrateActivity.class);
        // setup takes the activity through create, start and resume, so its views exist before
        // tvName is clicked.
        ChartsIllustrateActivity activity = Robolectric.buildActivity(ChartsIllustrateActivity.class, intent).setup().get();
        activity.findViewById(R.id.tvName).performClick();
        // getNextStartedActivity returns the intent the click started, without launching that
        // screen.
        assertEquals(RankLvDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
