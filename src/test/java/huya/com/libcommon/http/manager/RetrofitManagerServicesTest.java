package huya.com.libcommon.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.screenmaster.home.bean.HomeListBean;
import huya.com.screenmaster.home.bean.HomeTypeBean;
import huya.com.screenmaster.home.serviceapi.HomeDataListRequest;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;
import huya.com.screenmaster.home.serviceapi.api.HomeDataService;
import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.bean.ResponseBean;
import huya.com.screenmaster.preview.service.PreviewDetailRequest;
import huya.com.screenmaster.preview.service.PreviewDetailService;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.service.SearchDataListRequest;
import huya.com.screenmaster.search.service.api.SearchService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ContentServer;

/**
 * The app's request classes and services, through RetrofitManager's client with the setting
 * screenmaster.server pointing at the content server's stand-in started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class RetrofitManagerServicesTest {

    private String server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0, new File("stubs/server/data"));
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, server);
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerAddressInterceptor.SERVER_PROPERTY);
        ContentServer.stop();
    }

    /** As the models do: the request's JSON encrypted with the key of its key type. */
    private static String body(BaseRequest request) {
        return AESUtil.encrypt(CommonUtil.getKeyByType(request.getKeyType()), request.toString());
    }

    @Test
    public void categoriesThenSecondPageOfTheFirst() {
        HomeDataService service = RetrofitManager.getInstance().get(HomeDataService.class);
        HomeTypeRequest typeRequest = new HomeTypeRequest();
        HomeTypeBean types = service.fetchHomeTypes(body(typeRequest), typeRequest.getKeyType(),
                typeRequest.getUrl()).toBlocking().first();
        assertEquals(4, types.getData().size());

        // the second page starts at row 15 (HomeFragment adds 14 to its pageIndex of 1)
        HomeDataListRequest listRequest = new HomeDataListRequest();
        listRequest.setScreenType(types.getData().get(0).getId());
        listRequest.setPageNum(15);
        HomeListBean page = service.fetchHomeList(body(listRequest), listRequest.getKeyType(),
                listRequest.getUrl()).toBlocking().first();
        assertEquals(5, page.getData().size());
        assertTrue(page.getData().get(0).getCoverImage().startsWith(server + "/media/"));
    }

    @Test
    public void detailOfAPanorama() {
        PreviewDetailRequest request = new PreviewDetailRequest();
        ResponseBean<PreviewDetailBean> detail = RetrofitManager.getInstance().get(PreviewDetailService.class)
                .getPreviewDetail(3002, request.getKeyType(), body(request)).toBlocking().first();
        assertEquals(3002, detail.getData().getId());
        assertEquals(2, detail.getData().getVideoType());
        assertEquals("Forest", detail.getData().getReportAttr());
        assertEquals(new File("stubs/server/data/media/pano.jpg").length(), detail.getData().getResourceSize());
    }

    @Test
    public void searchMatchesTheKeyword() {
        SearchDataListRequest request = new SearchDataListRequest();
        request.setPage(1);
        request.setKeyword("night");
        SearchListBean result = RetrofitManager.getInstance().get(SearchService.class)
                .fetchSearchList(body(request), request.getKeyType(), request.getUrl()).toBlocking().first();
        // in a title, a description or an attribute name, any case
        assertEquals(7, result.getData().size());
        assertEquals("Purple night", result.getData().get(0).getTitle());
    }

    @Test
    public void aBadRequestEndsInTheConvertersError() {
        // the request's JSON sent unencrypted
        HomeTypeRequest request = new HomeTypeRequest();
        try {
            RetrofitManager.getInstance().get(HomeDataService.class)
                    .fetchHomeTypes(request.toString(), request.getKeyType(), request.getUrl()).toBlocking().first();
            fail();
        } catch (ServerException e) {
            assertEquals("1003", e.getMessage());
        }
    }
}
