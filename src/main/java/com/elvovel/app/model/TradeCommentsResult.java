/*
 * Wraps a list of TradCommentInfo rows together with the inherited state and message.
 */
package com.elvovel.app.model;

import java.util.ArrayList;

/**
 * 所有交易评论
 *
 */
public class TradeCommentsResult extends BaseModel {

    public ArrayList<TradCommentInfo> rows;
}
