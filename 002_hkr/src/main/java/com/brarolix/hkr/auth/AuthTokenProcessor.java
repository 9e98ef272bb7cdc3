/*
 * Signs and verifies HS512 JWTs whose claims are the properties of an AuthInfo, using one key
 * decoded from Base64 at construction. createAuthToken turns the bean into claims and takes the
 * expiry from the bean. parseAndValidate verifies a token and maps its claims back into an
 * AuthInfo, or yields null. refresh re-signs an existing token's claims with a new expiry of
 * tokenTime minutes from now. The algorithm and key can be replaced through setters, and changing
 * the algorithm does not re-derive the key.
 */
package com.brarolix.hkr.auth;

import com.brarolix.hkr.auth.bean.AuthInfo;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.spec.SecretKeySpec;

import net.sf.json.JSONObject;

import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * token生成类
 */
public class AuthTokenProcessor {

    private final static Logger LOGGER = LoggerFactory.getLogger(AuthTokenProcessor.class);


    /**
     * Set to HS512 by the constructor and used both to sign and to label the decoded key with its
     * JCA name.
     */
    private SignatureAlgorithm signatureAlgorithm; //jwt加密算法

    private Key secretKey; //jwt密匙

    /**
     * Minutes added to the current time by refresh to compute the new expiry.
     */
    private int tokenTime;//失效时长（分钟）

    private String tokenName;//token名称

    private int tokenErrorCode; //token失效错误码

    //使用默认加密算法
    public AuthTokenProcessor(String encodedKey, int tokenMinTime,String tokenName,int tokenErrorCode) {
        this.tokenTime = tokenMinTime;
        this.tokenName = tokenName;
        this.tokenErrorCode = tokenErrorCode;
        // Must be assigned before deSerializeKey runs, because that method reads it to name the
        // key's algorithm.
        this.signatureAlgorithm = SignatureAlgorithm.HS512;
        this.secretKey = deSerializeKey(encodedKey);
    }

    public int getTokenTime() {
        return tokenTime;
    }

    public SignatureAlgorithm getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(SignatureAlgorithm signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public Key getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Key secretKey) {
        this.secretKey = secretKey;
    }

    public String getTokenName() {
        return tokenName;
    }

    public int getTokenErrorCode() {
        return tokenErrorCode;
    }

    /**
     * 签发token
     */
    public String createAuthToken(AuthInfo authInfo) {
        // setClaims replaces the whole claims map, so the expiry and not-before must be set after
        // it or they would be dropped; not-before is the signing instant.
        return Jwts.builder()
                .signWith(getSignatureAlgorithm(), getSecretKey())
                .setClaims(JSONObject.fromObject(authInfo))
                .setExpiration(authInfo.getExpirationDate())
                .setNotBefore(new Date(System.currentTimeMillis()))
                .compact();
    }

    /**
     * 解析并验证token
     * @param token
     * @return 登录信息, 验证失败时为空
     */
    public AuthInfo parseAndValidate(String token) {
        AuthInfo jwtUserInfo = null;
        try {
            // The signature and the exp and nbf claims are checked here. An expired, altered or
            // not-yet-valid token throws a JwtException subtype, and a null or empty token throws
            // IllegalArgumentException; both cases end in a null result.
            Claims claims = Jwts.parser()
                    .setSigningKey(getSecretKey())
                    .parseClaimsJws(token)
                    .getBody();
            // The claims are turned into a JSONObject and then bound by property name onto a new
            // AuthInfo.
            jwtUserInfo = (AuthInfo) JSONObject.toBean(JSONObject.fromObject(claims), AuthInfo.class);
        } catch (JwtException | IllegalArgumentException e) {
            //don't trust the JWT!
            LOGGER.error("#### Token Auth Error #### {}", e);
        }

        return jwtUserInfo;
    }

    /**
     * 刷新token
     */
    public String refresh(String accessToken) {
        //解析原有token数据
        Claims claims = Jwts.parser()
                .setSigningKey(getSecretKey())
                .parseClaimsJws(accessToken)
                .getBody();
        //重新设置失效时间
        Date expiration = Calendar.getInstance().getTime();
        // The parse above is not caught, so an invalid or expired token throws out of refresh
        // instead of returning null. Example: with tokenTime 30 at 10:00, the new token expires at
        // 10:30, and every other claim, including any refresh count, is copied unchanged.
        expiration = DateUtils.addMinutes(expiration, tokenTime);
        //重新签发token
        return Jwts.builder()
                .signWith(getSignatureAlgorithm(), getSecretKey())
                .setClaims(claims)
                .setExpiration(expiration)
                .setNotBefore(new Date(System.currentTimeMillis()))
                .compact();
    }

    /**
     * 通过字符串获取key
     */
    private Key deSerializeKey(String encodedKey) {
        // The key text must be standard Base64, otherwise the decoder throws
        // IllegalArgumentException and construction fails.
        byte[] decodedKey = Base64.getDecoder().decode(encodedKey);
        return new SecretKeySpec(decodedKey, getSignatureAlgorithm().getJcaName());
    }
}
