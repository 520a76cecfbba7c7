package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;

import com.renvoria.friendly.Session;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.rest.service.CardService;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.rest.service.UserService;
import com.renvoria.friendly.utils.Var;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The other side of an exchange: a second account on the REST stand-in that acts through the
 * app's own service interfaces with its own token, while the app under test is signed in as
 * the first user.
 */
final class Peer {
    final String phone;
    final String uid;
    final String token;

    private Peer(String phone, String uid, String token) {
        this.phone = phone;
        this.uid = uid;
        this.token = token;
    }

    /** An account that signed in elsewhere, by its id and token. */
    static Peer of(String uid, String token) {
        return new Peer(null, uid, token);
    }

    /** A new account, registered and signed in. */
    static Peer register() throws IOException {
        String phone = Session.newPhone();
        Session.register(phone, "secret1");
        LoginModel login = retrofit("user/", "").create(UserService.class)
                .login(new PostLogin(Session.AREA + "-" + phone, "secret1", "", "android", "en", null, null))
                .execute().body();
        return new Peer(phone, login.getUid(), login.getToken());
    }

    /** One of the app's service interfaces at its prefix under Var.API_SERVER, as this user. */
    <T> T api(Class<T> service, String prefix) {
        return retrofit(prefix, token).create(service);
    }

    /** The answer of a call that must succeed (unchecked, for the conditions tests wait on). */
    static <T extends BaseModel> T ok(Call<T> call) {
        T body;
        try {
            body = call.execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        assertEquals(body.getResponse().getMessage(), 0, body.getResponse().getError());
        return body;
    }

    String cardId() {
        return ok(api(CardService.class, "card/").getCardList()).getList().get(0).getCard_id();
    }

    /** The exchange requests this user has received (the request drawer's list). */
    List<CardGroupRequestModel.ListBean> requests() {
        return ok(api(OtherService.class, "").getCardGroupRequest(1, 20)).getList();
    }

    /** The cards this user has as contacts, over all friend groups. */
    Set<String> contactCards() {
        Set<String> cards = new HashSet<>();
        for (GroupInfo group : ok(api(OtherService.class, "").getGroupInfo2("0", "1")).getList()) {
            for (CardFriend friend : group.getCardFriend()) {
                cards.add(friend.getFcard_id());
            }
        }
        return cards;
    }

    private static Retrofit retrofit(String prefix, String token) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", token).build())).build();
        return new Retrofit.Builder().baseUrl(Var.API_SERVER + prefix).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
