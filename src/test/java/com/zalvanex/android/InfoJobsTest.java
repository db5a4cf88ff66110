/*
 * Checks three screens against the stub server: the blog list's paging and the topic it hands on,
 * the contact form's message as the server records it, the loading state when contact details
 * fail, and password recovery for an unknown email.
 */
package com.zalvanex.android;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalvanex.android.domain.remote.response.topic.Topic;
import com.zalvanex.android.presentation.blog.BlogActivity;
import com.zalvanex.android.presentation.contactUs.ContactUsActivity;
import com.zalvanex.android.presentation.passwordRecovery.PasswordRecoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The blog, writing to the pharmacy, and recovering a password. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    @Test
    public void blogPagesThroughTopicsAndOpensOne() {
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        // Two topics come first; scrolled to the end, the list loads the third.
        Server.await(() -> Screens.list(blog, R.id.rvBlog).getAdapter() != null
                && "Health tip 3".equals(Screens.text(blog, R.id.rvBlog, 2, R.id.tvTitle)));
        Screens.row(blog, R.id.rvBlog, 2).performClick();
        Intent details = Screens.next(blog);
        // The topic travels as a parcelable extra under "Blog"; its title and view count, 31, must
        // survive the trip.
        Topic topic = details.getParcelableExtra("Blog");
        assertEquals("Health tip 3", topic.getTitle());
        assertEquals(31, topic.getViews());
    }

    @Test
    public void aMessageReachesThePharmacyWithItsSender() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        AccountJobsTest.type(contact, R.id.etName, "Huda");
        AccountJobsTest.type(contact, R.id.etMobile, "55512345");
        AccountJobsTest.type(contact, R.id.etEmail, "huda@mail.example");
        AccountJobsTest.type(contact, R.id.etMessage, "Do you deliver on Fridays?");
        // Counting first lets the test find its own message at index before, even if the list
        // already holds others.
        int before = Server.SERVER.messages.size();
        contact.findViewById(R.id.btnSend).performClick();
        Server.await(() -> Server.SERVER.messages.size() == before + 1);
        JsonObject message = Server.SERVER.messages.get(before);
        assertEquals("huda@mail.example", message.get("email").getAsString());
        assertEquals("55512345", message.get("phone").getAsString());
    }

    @Test
    public void contactDetailsOutOfReachStillEndTheLoading() {
        // Adding contact_info to unreachable sets up the failed request; finally removes it
        // whether or not the assertions pass, since Server.SERVER is a single static instance.
        Server.SERVER.unreachable.add("contact_info");
        try {
            ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
            Server.await(() -> ShadowToast.getLatestToast() != null);
            // Even after the failure toast, the loading view must end up GONE.
            assertEquals(View.GONE, contact.findViewById(R.id.rlLoading).getVisibility());
        } finally {
            Server.SERVER.unreachable.remove("contact_info");
        }
    }

    @Test
    public void recoveryOfAnUnknownEmailKeepsTheScreenOpen() {
        PasswordRecoveryActivity recovery = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        AccountJobsTest.type(recovery, R.id.etEmail, "ghost@mail.example");
        recovery.findViewById(R.id.btnRecover).performClick();
        Server.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(recovery.isFinishing());
        assertEquals("No account with that email", ShadowToast.getTextOfLatestToast());
    }
}
