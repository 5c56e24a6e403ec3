package qqkj.qqkj_data_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qqkj.qqkj_data_library.base.GlobalBaseKt;
import qqkj.qqkj_data_library.base.properties.GlobalPropertiesKt;
import qqkj.qqkj_data_library.data.cache.CachePopcBridgImpl;
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo;
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel;
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel;
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

/** The cache bridge: parsing of list, object and result answers, and the cache behind them. */
@RunWith(RobolectricTestRunner.class)
public class CacheBridgTest {
    private TestBackend backend;
    private final CachePopcBridgImpl bridg = new CachePopcBridgImpl();

    @Before
    public void setUp() throws Exception {
        GlobalBaseKt.set_app_context(RuntimeEnvironment.getApplication()); // as the Application does at start
        GlobalPropertiesKt.set_popc_properties(null);
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static Map<String, Object> map(String... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static String image(Object list, int i) {
        return ((BannerInfo) ((ListModel) list).getData().get(i)).getImage();
    }

    private static String storeName(Object object) {
        return ((ShopInfo) ((ObjectModel) object).getData()).getStoreName();
    }

    @Test
    public void listIsParsedAndTheLastCachedListAnswersWhenTheServerFails() {
        Map<String, Object> map = map("_interface_name", "/api/main/getBanners");
        backend.answer("/api/main/getBanners", 200,
                "{\"resCode\":0,\"resMsg\":\"ok\",\"data\":[{\"type\":1,\"image\":\"a.png\"},{\"type\":2,\"image\":\"b.png\"}]}");
        Object fresh = bridg._bridg_list(map, new String[]{"1"}, new BannerInfo());
        assertEquals("a.png", image(fresh, 0));
        assertEquals("b.png", image(fresh, 1));

        backend.answer("/api/main/getBanners", 500, "");
        Object cached = bridg._bridg_list(map, new String[]{"1"}, new BannerInfo());
        assertEquals("b.png", image(cached, 1));
        assertNull("nothing is cached under another key", bridg._bridg_list(map, new String[]{"2"}, new BannerInfo()));
    }

    @Test
    public void objectFallsBackToTheCacheUnlessACacheTypeTurnsCachingOff() {
        Map<String, Object> map = map("_interface_name", "/api/store/getStoreById", "id", "5");
        backend.answer("/api/store/getStoreById", 200, "{\"resCode\":0,\"resMsg\":\"ok\",\"data\":{\"id\":5,\"storeName\":\"Tea\"}}");
        assertEquals("Tea", storeName(bridg._bridg_object(map, new String[]{"5"}, new ShopInfo())));
        assertEquals("Tea", storeName(bridg._bridg_object(map, new String[]{"6"}, new ShopInfo(), 1)));

        backend.answer("/api/store/getStoreById", 200, "not json");
        assertEquals("Tea", storeName(bridg._bridg_object(map, new String[]{"5"}, new ShopInfo())));
        assertNull(bridg._bridg_object(map, new String[]{"6"}, new ShopInfo(), 1));
    }

    @Test
    public void resultCarriesTheServerCodeAndIsNullWhenTheServerFails() {
        Map<String, Object> map = map("_interface_name", "/api/signin/doSignin", "phone", "13800000000");
        backend.answer("/api/signin/doSignin", 200, "{\"resCode\":10011,\"resMsg\":\"signed\",\"data\":null}");
        assertEquals(10011, ((ResultModel) bridg._bridg_result(map, new String[0])).getResCode());

        backend.answer("/api/signin/doSignin", 500, "");
        assertNull(bridg._bridg_result(map, new String[0]));
    }
}
