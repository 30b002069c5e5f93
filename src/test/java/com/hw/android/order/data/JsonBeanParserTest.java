/*
 * Feeds JSON replies to JsonBeanParser and checks the beans it builds: the "success" flag, a
 * message, an array of beans, and a nested object read as key/value pairs. A reply with a key the
 * target bean does not have must throw DataParseException, not be partly accepted.
 */
package com.hw.android.order.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.hw.android.order.data.bean.LocFund;
import com.hw.android.order.data.bean.LocFundBean;
import com.hw.android.order.data.bean.PairArray;
import com.hw.android.order.data.bean.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonBeanParserTest {
	private final JsonBeanParser parser = new JsonBeanParser();

	// A reply maps strictly onto its bean: arrays of beans, a nested object as PairArray, the
	// failure flag and message; a key the bean lacks fails the whole reply.
	@Test
	public void mapsRepliesOntoBeans() throws Exception {
		LocFundBean bean = (LocFundBean) parser.parse("{\"success\":\"1\",\"msg\":\"\",\"loc_fund\":["
				+ "{\"code\":\"ZW\",\"name\":\"中文借阅室\",\"fund\":{\"F01\":\"中文图书经费\",\"F02\":\"专项经费\"}},"
				+ "{\"code\":\"WW\",\"name\":\"外文阅览室\",\"fund\":{\"F03\":\"外文图书经费\"}}]}", LocFundBean.class);
		// The string "1" becomes true and, at the second parse, "0" becomes false.
		assertEquals(true, bean.isSuccess());
		LocFund[] funds = bean.getLoc_fund();
		assertEquals("WW", funds[1].getCode());
		PairArray.Pair[] pairs = funds[0].getFund().getPairs();
		assertEquals(2, pairs.length);
		// The pair order is not asserted, so the value is taken from whichever pair has the key
		// F01.
		assertEquals("中文图书经费", pairs[0].getKey().equals("F01") ? pairs[0].getValue() : pairs[1].getValue());

		ResultBean failed = (ResultBean) parser.parse("{\"success\":\"0\",\"msg\":\"密码错误\"}", ResultBean.class);
		assertFalse(failed.isSuccess());
		assertEquals("密码错误", failed.msg);

		try {
			// ResultBean has no "books" key, so this parse must throw; reaching fail means the key
			// was accepted.
			parser.parse("{\"success\":\"1\",\"msg\":\"\",\"books\":[]}", ResultBean.class);
			fail("unknown key accepted");
		} catch (DataParseException e) {
			assertEquals("JSON格式不匹配！", e.getMessage());
		}
	}
}
