package appcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import appcommon.BaseParams.EventCommParams;
import appcommon.BaseParams.EventID;
import appcommon.BaseParams.H5Event;
import appcommon.BaseParams.NetWorkEvent;
import appcommon.BaseParams.Platform;
import appcommon.BaseParams.RequestCommParams;
import appcommon.BaseParams.RequestParams;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class BaseParamsTest {

  private static RequestParams sample() {
    RequestCommParams comm = RequestCommParams.newBuilder()
        .setAppId(7)
        .setDeviceId("device-1")
        .setPlatform(Platform.ANDROID)
        .setAppVersion("1.2.3")
        .build();
    H5Event h5 = H5Event.newBuilder()
        .setEventParams(EventCommParams.newBuilder()
            .setEventId(EventID.EVENT_H5_PAGE).setEventTime(1000L))
        .setUrl("https://example.com/page")
        .setH5Time(250L)
        .build();
    NetWorkEvent net = NetWorkEvent.newBuilder()
        .setEventParams(EventCommParams.newBuilder()
            .setEventId(EventID.EVENT_NET_WORK).setEventTime(2000L))
        .setApiName("/api/ping")
        .setStatusCode(200)
        .setCostTime(42L)
        .build();
    return RequestParams.newBuilder().setCommParams(comm).addH5(h5).addNetwork(net).build();
  }

  @Test
  public void roundTripsThroughBytes() throws Exception {
    RequestParams original = sample();
    RequestParams parsed = RequestParams.parseFrom(original.toByteArray());

    assertEquals(original, parsed);
    assertEquals(Platform.ANDROID, parsed.getCommParams().getPlatform());
    assertEquals("device-1", parsed.getCommParams().getDeviceId());
    assertEquals(1, parsed.getH5Count());
    assertEquals("https://example.com/page", parsed.getH5(0).getUrl());
    assertEquals(EventID.EVENT_NET_WORK, parsed.getNetwork(0).getEventParams().getEventId());
    assertEquals(200, parsed.getNetwork(0).getStatusCode());
    assertEquals(0, parsed.getFpsCount());
  }

  @Test
  public void roundTripsDelimited() throws Exception {
    RequestParams first = sample();
    RequestParams second = RequestParams.newBuilder().addNetwork(first.getNetwork(0)).build();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    first.writeDelimitedTo(out);
    second.writeDelimitedTo(out);

    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
    assertEquals(first, RequestParams.parseDelimitedFrom(in));
    assertEquals(second, RequestParams.parseDelimitedFrom(in));
    assertNull(RequestParams.parseDelimitedFrom(in));
  }
}
