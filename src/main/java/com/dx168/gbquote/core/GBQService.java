package com.dx168.gbquote.core;

import bizsocket.base.Query;
import bizsocket.base.QueryMap;
import bizsocket.base.Request;
import bizsocket.base.Tag;

import com.dx168.framework.dxrpc.Response;
import com.dx168.gbquote.core.internal.GBQInternalApi;

import io.reactivex.Observable;

import org.json.JSONObject;

public interface GBQService {

    /**
     * 拉取最新聊天记录
     *
     * @param tag     当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param num     每次拉取的聊天记录数量
     */
    @Request(cmd = 24012, desc = "拉取最新聊天记录")
    Observable<Response<String>> pullNewChatRecord(@Tag Object tag,
                                                  @Query("num") int num);

    /**
     * 拉取历史聊天记录
     *
     * @param tag     当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param minmsgid     拉取消息的最小id值，用于以某一条消息为基础向上一直拉取数据，用于分页
     * @param type         推送类型：0-所有，1-文字类消息，2-轮播消息
     * @param num          每次拉取的聊天记录数量
     */
    @Request(cmd = 24011, desc = "拉取历史聊天记录")
    Observable<Response<String>> pullChatHistory(@Tag Object tag,
                                                 @Query("minmsgid") int minmsgid,
                                                 @Query("type") int type,
                                                 @Query("num") int num);

    /**
     * 拉取置顶消息
     *
     * @param tag     当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param token   token
     */
    @Request(cmd = 24015, desc = "拉取置顶信息")
    Observable<Response<String>> pullOntopNews(@Tag Object tag,
                                               @Query("token") String token);

    /**
     * 消息点赞-取消点赞
     *
     * @param tag     当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param msgid   消息ID
     * @param upvote  0取消点赞，1点赞
     */
    @Request(cmd = 24014, desc = "消息点赞-取消点赞")
    Observable<Response<String>> praiseOperator(
            @Tag Object tag,
            @Query("msgid") int msgid,
            @Query("upvote") int upvote);

    /**
     * 设置消息已读取
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param self      自己的id
     * @param other     订单id
     * @param endtime   设置最新消息时间，代表着小于该时间的消息均消已读，格式如下：yyyy-mm-dd hh:mi:ss
     */
    @Request(cmd = 30003, desc = "设置消息已读取")
    Observable<Response<String>> setMsgRead(@Tag Object tag,
                                            @Query("self") String self,
                                            @Query("other") String other,
                                            @Query("endtime") String endtime);

    /**
     * 获取未读消息条数
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param self      自己的id
     * @param other     对方id
     */
    @Request(cmd = 30004, desc = "获取未读消息条数")
    Observable<Response<String>> getUnreadMsgCount(@Tag Object tag,
                                                   @Query("self") String self,
                                                   @Query("other") String other);

    /**
     * 设置消息置顶
     *
     * @param tag     当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param msgid   聊天内容的msgid
     * @param ontop   0取消置顶，1置顶
     */
    @Request(cmd = 24201, desc = "设置消息置顶")
    Observable<Response<String>> setNewsOnTop(@Tag Object tag,
                                              @Query("msgid") int msgid,
                                              @Query("ontop") int ontop);

    /**
     * 根据用户名拉取信息
     *
     * @param tag     当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param roomid  房间id
     * @param userid  用户id
     */
    @Request(cmd = 24013, desc = "根据用户名拉取信息")
    Observable<Response<String>> pullNewsByUser(@Tag Object tag,
                                                @Query("roomid") String roomid,
                                                @Query("userid") String userid);

    /**
     * 发送聊天信息
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param content   聊天内容
     * @param usertype  用户类型 0普通用户 1管理员 2分析师
     * @param expand    聊天信息对应的json字符串
     * @param type      消息类型：0-文字类消息，1-轮播消息，2-招聘就业消息
     */
    @Request(cmd = 24010, desc = "发送聊天信息")
    Observable<Response<String>> sendChatMsg(@Tag Object tag,
                                             @Query("content") String content,
                                             @Query("usertype") int usertype,
                                             @Query("expand") JSONObject expand,
                                             @Query("type") int type);

    /**
     * 拉取未读消息数目
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param queryMap  请求参数
     */
    @Request(cmd = 24016, desc = "拉取未读消息数目")
    Observable<Response<String>> getUnreadMsgNum(@Tag Object tag,
                                                 @QueryMap JSONObject queryMap);

    /**
     * 获取聊天记录
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param roomid    直播间id
     * @param pagenum   页数 0为最新记录
     * @param numpage   每页聊天记录数量
     * @param type      推送类型：0-获取所有的，1-普通消息， 2-轮播消息
     * @param status    0-获取所有的 1-精选消息
     * @param minmsgid  分页页数 取pagenum=0的时候minmsgid可以传-1或0拉取最新的返回结果
     */
    @Request(cmd = 24205, desc = "拉取聊天记录")
    Observable<Response<String>> getMsgRecords(@Tag Object tag,
                                                @Query("roomid") String roomid,
                                                @Query("pagenum") int pagenum,
                                                @Query("numpage") int numpage,
                                                @Query("type") int type,
                                                @Query("status") int status,
                                                @Query("minmsgid") int minmsgid);

    /**
     * 直播间id 用于登陆直播聊天室
     *
     * @param tag              当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param roomid           房间id
     * @param user             用户名
     * @param usertype         usertype
     * @param product          0-虎彩+直播 1-直播
     */
    @Request(cmd = 24002, desc = "进入直播室_以进入直播室id")
    Observable<Response<String>> enterRoomWithId(@Tag Object tag,
                                                     @Query("roomid") String roomid,
                                                     @Query("user") String user,
                                                     @Query("usertype") int usertype,
                                                     @Query("product") int product);

    /**
     * 离开直播室
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param token    token
     */
    @Request(cmd = 24003, desc = "离开直播室")
    Observable<Response<String>> leaveRoom(@Tag Object tag, @Query("token") String token);

    /**
     * 用户心跳
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param token    token
     */
    @Request(cmd = 24004, desc = "用户心跳")
    Observable<Response<String>> roomHeart(@Tag Object tag,
                                           @Query("token") String token);

    /**
     * 生成直播间id
     *
     * @param tag        当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param roomtype   房间类型，当前只支持 0
     * @param roomname   暂时可以不用传
     */
    @Request(cmd = 24000, desc = "生成直播间id")
    Observable<Response<String>> buildRoomId(@Tag Object tag,
                                             @Query("roomtype") int roomtype,
                                             @Query("roomname") String roomname);

    /**
     * 支付宝充值
     *
     * @param tag           当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @Request(cmd = 19009, desc = "支付宝充值")
    Observable<Response<String>> alirecharge(@Tag Object tag, @QueryMap JSONObject queryMap);

    /**
     * 微信充值
     *
     * @param tag           当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @Request(cmd = 19006, desc = "微信充值")
    Observable<Response<String>> recharge(@Tag Object tag, @QueryMap JSONObject queryMap);

    /**
     * 版块内容查询协议
     *
     * @param tag    当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param bkid   板块id（可在码表处请求）
     */
    @Request(cmd = 32007, desc = "获取版块内容")
    Observable<Response<String>> getSectorData(@Tag Object tag, @Query("bkid") String bkid);

    /**
     * 每5分钟全市场板块排行
     *
     * @param tag          当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param bktype       板块分类 可传入可转债排行板块（数字10000）
     * @param rangecnt     获取的排行的个数
     */
    @Request(cmd = 32009, queryString = "uitype=1", desc = "获取版块排名")
    Observable<Response<String>> getSectorRank(@Tag Object tag, @Query("bktype") int bktype, @Query("rangecnt") int rangecnt);

    /**
     *　订阅快照
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param items    快照组成json (如：{"items": [{"id":"e93926e", "verify": "b65dceee22e555798"},{"id":"e93926e", "verify": "b627a0a4b33f55a4"}], "headquotemask": [1, 2, 1023]})
     */
    @GBQInternalApi
    @Request(cmd = 15019, desc = "订阅快照")
    Observable<Response<String>> subscribeQuote(@Tag Object tag, @QueryMap JSONObject items);

    /**
     *　取消快照订阅
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param items    快照组成json (如：{"items": [{"id":"e93926e", "verify": "b65dceee22e555798"},{"id":"e93926e", "verify": "b627a0a4b33f55a4"}], "headquotemask": [1, 2, 1023], "opt": "del"})
     */
    @GBQInternalApi
    @Request(cmd = 15010, desc = "取消快照订阅")
    Observable<Response<String>> unsubscribeSnapshoot(@Tag Object tag, @QueryMap JSONObject items);

    /**
     * 获取股票静态数据
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param items    快照组成json (如：{"items": [{"id":"e93926e", "verify": "b65dceee22e555798"},{"id":"e93926e", "verify": "b627a0a4b33f55a4"}], "headquotemask": [1, 2, 1023]})
     */
    @Request(cmd = 15018, desc = "获取股票静态数据")
    Observable<Response<String>> snapshotStatic(@Tag Object tag, @QueryMap JSONObject items);

    /**
     * 管理后台查询服务器指定会话连接的状态
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param ips    快照组成json (如：{"ips": [{"ip":"192.168.1.1.100"},{"ip":"192.168.1.1.101"}]})
     */
    @Request(cmd = 30051, desc = "管理后台查询客户在线状态")
    Observable<Response<String>> queryStatus(@Tag Object tag, @QueryMap JSONObject ips);

    /**
     * 行情排名列表
     *
     * @param tag      当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param qtype    排行榜类型   0:5分钟涨速榜     1:5日涨幅榜
     *                            2:昨日连板榜     4:沽空占比榜
     *                            5:量比排行榜     6:额比排行榜
     *                            7:委比排行榜     8:5分钟跌速榜
     *                            9:60日新低榜     10:60日新高榜
     * @param      rvdir  0涨幅  1量比 2换手率
     * @param      num    获取行情排名的个数
     */
    @Request(cmd = 15007, queryString = "uitype=1", desc = "行情排名列表")
    Observable<Response<String>> getStockRank(@Tag Object tag, @Query("type") int qtype, @Query("num") int num, @Query("ranktype") int rvdir);

    /**
     * 查询快照加分时线信息
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id       股票id
     * @param verify   校验码
     * @param begintime  开始时间
     * @param endtime    结束时间
     */
    @Request(cmd = 15003, desc = "查询快照加分时线信息")
    Observable<Response<String>> queryMinsnapshot(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("begintime") String begintime,@Query("endtime") String endtime);

    /**
     * 查询分时信息
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id       股票id
     * @param verify   校验码
     * @param begintime  从当前开始的n个交易时间 begintime<0  取结束时间 取begintime <= 0 去开始时间
     * @param endtime    仅取结束时间 即 + 1
     */
    @Request(cmd = 15100, desc = "查新分时信息")
    Observable<Response<String>> queryMinQuote(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("begintime") String begintime,@Query("endtime") String endtime);

    /**
     * 查询新分时多日信息
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id       股票id
     * @param verify   校验码
     * @param border   起始结束时间  取当日截止的n个交易时间 border<=0生效 ,大于0 取从  0-border取值
     * @param num      向前取n个交易时间 num<0 无限制
     */
    @Request(cmd = 15101, desc = "查新分时多日信息")
    Observable<Response<String>> queryMinQuoteDays(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("border") String border,@Query("num") String num);

    /**
     * 客户拉取历史数据
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param self      自己的id
     * @param other     对方id
     * @param start     开始时间
     * @param end       结束时间
     * @param limit     数量限制
     */
    @Request(cmd = 30000, desc = "客户拉取历史数据")
    Observable<Response<String>> getHistoryData(@Tag Object tag,@Query("self") String self,@Query("other") String other,
                                                @Query("start") String start,
                                                @Query("end") String end,
                                                @Query("limit") String limit);

    /**
     * 查询逐笔数据
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id       股票id
     * @param verify   校验码
     * @param begintime 从(begintime + 1)根开始取， begintime<0生效，取结束时间
     * @param num      取n秒前后的值
     */
    @Request(cmd = 15004, desc = "查询逐笔数据")
    Observable<Response<String>> queryTransactiondata(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("time") String begintime,@Query("num") String num);

    /**
     * 查询日K线信息不复权
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id       股票id
     * @param verify   校验码
     * @param begintime  数据定位时间   为空或0默认从当前到现在，为正则从这段时间开始向后，为负则向前
     * @param num        取前面的num个数据
     */
    @Request(cmd = 15150, desc = "查询日K线信息不复权")
    Observable<Response<String>> queryDayk(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("time") String begintime,@Query("num") String num);

    /**
     * 查询四色k线协议
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id       股票id
     * @param begintime 开始时间
     * @param endtime   结束时间
     * @param type      类型
     */
    @Request(cmd = 15181, desc = "四色k线协议")
    Observable<Response<String>> get4colorKline(@Tag Object tag,@Query("id") int id, @Query("begintime") String begintime, @Query("endtime") String endtime, @Query("type") String type);

    /**
     * 四色K线选股
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @Request(cmd = 28104, desc = "四色k线选股")
    Observable<Response<String>> get4ColorStock(@Tag Object tag);

    /**
     * 短线选股
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @Request(cmd = 28105, desc = "王明选股")
    Observable<Response<String>> getShortLineStock(@Tag Object tag);

    /**
     * 5日涨幅排行
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param num      num数据
     */
    @Request(cmd = 15009, desc = "5日涨幅排行")
    Observable<Response<String>> fiveRank(@Tag Object tag, @Query("num") int num);

    /**
     * 行情-涨跌幅榜
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param num      num数据
     */
    @Request(cmd = 15014, queryString = "type=1&num=100",desc = "获取涨幅榜")
    Observable<Response<String>> queryUpLimitRank(@Tag Object tag, @Query("num") int num);

    /**
     * Shares cmd 15014 with queryUpLimitRank. Only type=2 versus type=1 in queryString tells the
     * rise list from the fall list, so editing either queryString swaps or merges the two results.
     */
    @Request(cmd = 15014, queryString = "type=2&num=100",desc = "获取跌幅榜")
    Observable<Response<String>> queryDownLimitRank(@Tag Object tag, @Query("num") int num);


    /**
     * 同板块涨幅排名
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param queryMap  请求参数
     */
    @Request(cmd = 15013, desc = "同板块涨幅排名")
    Observable<Response<String>> bkrank(@Tag Object tag, @QueryMap JSONObject queryMap);

    /**
     * 获取快照数据
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param queryMap  请求参数
     */
    @GBQInternalApi
    @Request(cmd = 15001, desc = "查询快照")
    Observable<Response<String>> querySnapshoot(@Tag Object tag, @QueryMap JSONObject queryMap);


    /**
     * 股票状态协议
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param type    类型
     */
    @Request(cmd = 15003, desc = "股票状态协议")
    Observable<Response<String>> stockStatus(@Tag Object tag, @Query("type") String type);


    /**
     * 换手率排行
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param num      num数据
     */
    @Request(cmd = 15015, desc = "换手率排行")
    Observable<Response<String>> queryTurnoverRank(@Tag Object tag, @Query("num") int num);

    /**
     * 查询码表
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @GBQInternalApi
    @Request(cmd = 15000, desc = "码表请求")
    Observable<Response<String>> queryCategories(@Tag Object tag, @QueryMap JSONObject queryMap);

    /**
     * 所有股票最新价
     *
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @Request(cmd = 15016, desc = "所有股票最新价")
    Observable<Response<String>> queryAlllastPrice(@Tag Object tag, @QueryMap JSONObject queryMap);
    /**
     * 查询日K线信息后复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15170, desc = "查询日K线信息后复权")
    Observable<Response<String>> queryDaykar(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);

    /**
     * 查询日K线信息前复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     * @param hlzb
     */
    @Request(cmd = 15160, desc = "查询日K线信息前复权")
    Observable<Response<String>> queryDaykbr(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("time") String time,@Query("num") String num,@Query("hlzb") String hlzb);

    /**
     * 查询周K线信息不复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15151, desc = "查询周K线信息不复权")
    Observable<Response<String>> queryWeekk(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);


    /**
     * 查询周K线信息后复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15171, desc = "查询周K线信息后复权")
    Observable<Response<String>> queryWeekkar(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);

    /**
     * 查询周K线信息前复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     * @param hlzb
     */
    @Request(cmd = 15161, desc = "查询周K线信息前复权")
    Observable<Response<String>> queryWeekkbr(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("time") String time,@Query("num") String num,@Query("hlzb") String hlzb);

    /**
     * 查询月K线信息不复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15152, desc = "查询月K线信息不复权")
    Observable<Response<String>> queryMonthk(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);


    /**
     * 查询月K线信息后复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15172, desc = "查询月K线信息后复权")
    Observable<Response<String>> queryMonthkar(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);


    /**
     * 查询月K线信息前复权
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     * @param hlzb
     */
    @Request(cmd = 15162, desc = "查询月K线信息前复权")
    Observable<Response<String>> queryMonthkbr(@Tag Object tag,@Query("id") String id,@Query("verify") String verify,@Query("time") String time,@Query("num") String num,@Query("hlzb") String hlzb);

    /**
     * 查询15分钟K线信息
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15112, desc = "查询15分钟K线信息")
    Observable<Response<String>> query15mink(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);


    /**
     * 查询5分钟K线信息
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15111, desc = "查询5分钟K线信息")
    Observable<Response<String>> query5mink(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);

    /**
     * 查询60分钟K线信息
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15114, desc = "查询60分钟K线信息")
    Observable<Response<String>> query60mink(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);

    /**
     * 查询30分钟K线信息
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15113, desc = "查询15分钟K线信息")
    Observable<Response<String>> query30mink(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);

    /**
     * 查询1分钟K线信息
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     * @param id
     * @param verify
     * @param time
     * @param num
     */
    @Request(cmd = 15110, desc = "查询1分钟K线信息")
    Observable<Response<String>> query1mink(@Tag Object tag,@Query("id") String id, @Query("verify") String verify, @Query("time") String time, @Query("num") String num);

    /**
     * 查询市场状态
     * @param tag       当前业务方法注册的唯一标识 (用于解绑) 可传入null
     */
    @Request(cmd = 15011, desc = "查询市场状态")
    Observable<Response<String>> queryMarketstat(@Tag Object tag);


}
