package com.quarezo.mediumlarge.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KPOSTDatabaseTest {

    @Test
    public void directoryRowIsFoundByItsId() {
        Application.loginInfo.setUserDetails("", "Female", "9000000001", "", "", "Manager", 7, "Company");
        DirectoryDetails member = new DirectoryDetails();
        member.setKpostID("asha01");
        member.setUserFname("Asha");
        member.setUserMobile("9000000002");
        member.setUserDesignation("Accountant");
        member.setUserContactName("Asha");
        member.setUserContactDisplayName("Rao");

        assertTrue(Application.db.insertDataDirectory(member));

        assertTrue(Application.db.isKPOSTID("asha01"));
        assertFalse(Application.db.isKPOSTID("nobody"));
        DirectoryDetails found = Application.db.getDetailsByKPOSTIDr("asha01");
        assertEquals("9000000002", found.getUserMobile());
        assertEquals("Accountant", found.getUserDesignation());
    }

    @Test
    public void groupHoldsItsMembers() {
        for (String memberId : new String[]{"ravi02", "meena03"}) {
            DirectoryDetails row = new DirectoryDetails();
            row.setGroupID(5);
            row.setGroupKpostID("grp5");
            row.setGroupKpostName("Finance");
            row.setMemberKpostID(memberId);
            assertTrue(Application.db.insertDataGroup(row));
        }

        assertTrue(Application.db.getGroupPresent("grp5"));
        assertTrue(Application.db.getGroupPresent("grp5", "Finance"));
        assertFalse(Application.db.getGroupPresent("grp6"));
        assertEquals(Arrays.asList("ravi02", "meena03"), Application.db.getMembersKpostIDFromGroup("grp5"));
    }

    @Test
    public void messageIsStoredAndReadBack() {
        MessageDetails message = new MessageDetails();
        message.setMessageID("m-100");
        message.setSender("asha01");
        message.setReceiver("ravi02");
        message.setMtype("1");
        message.setMessage("Budget is approved");
        message.setMdata(new JSONArray());

        Application.db.insertMessage(message);

        assertTrue(Application.db.ismessagePresent("m-100"));
        assertFalse(Application.db.ismessagePresent("m-101"));
        MessageDetails stored = Application.db.getmessageByID("m-100");
        assertEquals("Budget is approved", stored.getMessage());
        assertEquals("ravi02", stored.getReceiver());
    }
}
