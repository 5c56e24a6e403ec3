/*
 * Checks that the cache bridge parses list, object and result answers from the backend, and that
 * list and object requests still get an answer under a key they were answered with before the HTTP
 * server stopped. Each test first calls the bridge with the server up, then stops the server and
 * repeats the calls, so the second half can only be answered by what the bridge kept. setUp makes
 * a new MemberSession for each test and takes its server, and tearDown stops the session.
 */
package qqkj.qqkj_data_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import com.elnolin.org.MemberSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.properties.GlobalPropertiesKt;
import qqkj.qqkj_data_library.data.cache.CachePopcBridgImpl;
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo;
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel;
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel;
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

/** The cache bridge: parsing of list, object and result answers, and the cache behind them when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class CacheBridgTest {
    private MemberSession session;
    private BackendServer server;
    private final CachePopcBridgImpl bridg = new CachePopcBridgImpl();

    @Before
    public void setUp() throws Exception {
        GlobalPropertiesKt.set_popc_properties(null);
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Pairs alternating arguments into an insertion-ordered map: map("_interface_name", "/x",
     * "id", "1") gives {_interface_name=/x, id=1}. An odd count makes the last key read past the
     * array and throw.
     */
    private static Map<String, Object> map(String... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /**
     * Casts the bridge's answer to a ListModel and entry i to a BannerInfo, so a null answer or
     * one of another type fails the test with an exception rather than an assertion.
     */
    private static String image(Object list, int i) {
        return ((BannerInfo) ((ListModel) list).getData().get(i)).getImage();
    }

    private static String storeName(Object object) {
        return ((ShopInfo) ((ObjectModel) object).getData()).getStoreName();
    }

    @Test
    public void listsAndObjectsAnswerFromTheCacheWhenTheServerFailsUnlessACacheTypeTurnsItOff() {
        Map<String, Object> banners = map("_interface_name", "/api/main/getBanners");
        Map<String, Object> store = map("_interface_name", "/api/store/getStoreById", "id", "1");
        Object list = bridg._bridg_list(banners, new String[]{"main"}, new BannerInfo());
        assertEquals("https://img.example/banner/event.jpg", image(list, 1));
        assertEquals("川味小馆", storeName(bridg._bridg_object(store, new String[]{"1"}, new ShopInfo())));
        assertEquals("川味小馆", storeName(bridg._bridg_object(store, new String[]{"1", "off"}, new ShopInfo(), 1)));

        // BackendServer.stop shuts its HTTP server, so no later request from the bridge reaches
        // it.
        server.stop();
        assertEquals("https://img.example/banner/event.jpg", image(bridg._bridg_list(banners, new String[]{"main"}, new BannerInfo()), 1));
        // Nothing was answered under the key "other" while the server ran, so there is nothing for
        // the bridge to fall back on.
        assertNull("nothing is cached under another key", bridg._bridg_list(banners, new String[]{"other"}, new BannerInfo()));
        assertEquals("川味小馆", storeName(bridg._bridg_object(store, new String[]{"1"}, new ShopInfo())));
        // The same request answered with the server up; with the keys {"1", "off"} and the extra
        // argument 1 it gets null instead of the earlier store.
        assertNull(bridg._bridg_object(store, new String[]{"1", "off"}, new ShopInfo(), 1));
    }

    @Test
    public void resultCarriesTheServerCodeAndIsNullWhenTheServerFails() {
        Map<String, Object> sign = map("_interface_name", "/api/signin/doSignin", "phone", "13800000001", "userid", "1");
        assertEquals(0, ((ResultModel) bridg._bridg_result(sign, new String[0])).getResCode());
        // The same request twice: the first sign-in succeeds with resCode 0, and the second is
        // refused by the backend with 10011 (already signed in today) yet still comes back as a
        // ResultModel carrying that code.
        assertEquals(10011, ((ResultModel) bridg._bridg_result(sign, new String[0])).getResCode());

        server.stop();
        // Unlike lists and objects, a result gets no answer from the cache once the server is
        // down.
        assertNull(bridg._bridg_result(sign, new String[0]));
    }
}
