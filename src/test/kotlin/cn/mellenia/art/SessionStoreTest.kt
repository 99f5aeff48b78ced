/*
 * Tests DataStoreHelper's stored login and member records and the GlobalSettings session check.
 * Each test starts from freshAppState's empty store, with the in-memory session fields cleared.
 * runBlocking runs the suspending store calls on the test thread.
 */
package cn.mellenia.art

import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.datastore.DataStoreHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    @Before
    fun fresh() = freshAppState()


    @Test
    fun `saved login info and member are read back, and logout clears the token`() = runBlocking {
        // Login info and member are saved separately, and the checks after this need both.
        DataStoreHelper.saveLoginInfo(session = "s1", salt = "salt1", token = "t1", token_expire_in = 7200, uid = 9)
        DataStoreHelper.saveMember(id = 42, name = "Ann", thumb = "http://img/a.png", gender = 1, kid = "k42")

        assertTrue(DataStoreHelper.isLogin())
        assertEquals(42, DataStoreHelper.getMemberId())
        assertEquals("t1", DataStoreHelper.getUserToken())
        assertEquals("s1", DataStoreHelper.getUserSession())
        assertEquals("salt1", DataStoreHelper.getUserSalt())
        assertTrue(GlobalSettings.isSessionValid())

        // The later asserts show what logout does: the token reads back null and the session turns
        // invalid, but the member id survives.
        DataStoreHelper.logout()
        assertNull(DataStoreHelper.getUserToken())
        assertFalse(GlobalSettings.isSessionValid())
        // logout keeps the member: only the token keys go
        assertEquals(42, DataStoreHelper.getMemberId())
    }

    @Test
    fun `a token with 60 s or less left counts as expired`() = runBlocking {
        // A 60-second lifetime is at the limit, so the session counts as expired at once.
        DataStoreHelper.saveLoginInfo(session = "s", salt = "x", token = "t", token_expire_in = 60)
        DataStoreHelper.getUserTokenExpireAt()
        assertFalse(GlobalSettings.isSessionValid())
        // Saving again with 90 s leaves 30 s beyond the limit, so the session is valid again.
        DataStoreHelper.saveLoginInfo(session = null, salt = null, token = null, token_expire_in = 90)
        assertTrue(GlobalSettings.isSessionValid())
    }

    @Test
    fun `clearing the member logs out`() = runBlocking {
        DataStoreHelper.saveMember(id = 7, name = "B", thumb = null, gender = null, kid = null)
        assertTrue(DataStoreHelper.isLogin())
        // Clearing only the member is enough for isLogin to turn false and the member id to read
        // back null.
        DataStoreHelper.clearMemberInfo()
        assertFalse(DataStoreHelper.isLogin())
        assertNull(DataStoreHelper.getMemberId())
    }
}
