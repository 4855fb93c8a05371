/*
 * Pins ResponseData to a list of 限时抢 goods, so Gson knows the data type.
 */
package com.sollavio.shoppingguide.model.response;

import com.sollavio.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

public class ResponseEveryRush extends ResponseData<List<EveryRushGoodsBean>> {
}
