// Stand-in for the app's backend (not part of this checkout): the gifts of the friend chat's 更多 → 礼物,
// bought with score points and sent to a friend.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * rest_post 1012/21/24 (the gift list, Gift rows), 1012/21/23 (a user's gifts, {ident: count}), 1012/21/7 (a user's
 * score) and 1012/21/8 (send a gift to a friend, GiftProcessResult). The client then tells the friend itself with a
 * gift chat message (ty 3, the gift's ident), which the friend's app counts into its gifts.
 */
final class GiftPaths {

    private GiftPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 礼物目录：[{ident, name, price, res_drawable_id, res_dialogue}]
        api.restProcessor("1012/21/24", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.Gift g : state.gifts()) {
                list.add(new JSONObject(true).fluentPut("ident", g.ident).fluentPut("name", g.name).fluentPut("price", g.price)
                        .fluentPut("res_drawable_id", g.drawable).fluentPut("res_dialogue", g.dialogue));
            }
            return HttpApiServer.ok(list);
        });

        // 本人收到的礼物：载荷 {local_uid}；应答 {礼物标识: 个数}
        api.restProcessor("1012/21/23", call -> HttpApiServer.ok(state.giftsOf(call.payload().getString("local_uid"))));

        // 本人的积分：载荷 {user_uid}
        api.restProcessor("1012/21/7", call -> HttpApiServer.ok(state.score(call.payload().getString("user_uid"))));

        // 送礼物：载荷 {src_uid, dest_uid, gift_ident}；应答 {code（"1" 送出，"0" 积分不足）, currentScore}
        api.restProcessor("1012/21/8", call -> {
            JSONObject p = call.payload();
            try {
                boolean sent = state.sendGift(p.getString("src_uid"), p.getString("dest_uid"), p.getString("gift_ident"));
                return HttpApiServer.ok(new JSONObject(true).fluentPut("code", sent ? "1" : "0")
                        .fluentPut("currentScore", String.valueOf(state.score(p.getString("src_uid")))));
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });
    }
}
