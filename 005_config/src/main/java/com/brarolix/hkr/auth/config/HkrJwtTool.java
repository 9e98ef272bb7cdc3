/*
 * Issues, verifies and renews HS512-signed JWTs with one symmetric key that is decoded from Base64
 * when the object is built. createAuthToken turns an AuthInfo into claims, parseAndValidate checks
 * a token and maps its claims back to AuthInfo, and refresh re-signs a token's existing claims
 * with a fresh expiry. All three read the shared algorithm and key fields, which the setters can
 * replace for later calls.
 */
package com.brarolix.hkr.auth.config;

import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.util.JsonTool;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jwt Token Util
 *
 */
public class HkrJwtTool {

    private static final Logger LOGGER = LoggerFactory.getLogger(HkrJwtTool.class);

    private SignatureAlgorithm signatureAlgorithm;
    private Key secretKey;
    private int tokenTime;
    private String tokenName;
    private int tokenErrorCode;

    /**
     * JwtTool
     * @param encodedKey 密钥
     * @param tokenMinTime token有效时间
     * @param tokenName token名字
     * @param tokenErrorCode token错误返回码
     */
    public HkrJwtTool(String encodedKey, int tokenMinTime, String tokenName, int tokenErrorCode) {
        this.tokenTime = tokenMinTime;
        this.tokenName = tokenName;
        this.tokenErrorCode = tokenErrorCode;

        //初始化加密算法
        this.signatureAlgorithm = SignatureAlgorithm.HS512;

        //反序列化密钥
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
    public java.security.Key getSecretKey() {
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
     *
     * @param token jwt token
     */
    public AuthInfo parseAndValidate(String token) {
        // Stays null when the token is rejected, so callers must treat null as failed
        // authentication.
        AuthInfo jwtUserInfo = null;
        try {
            // Verifies the signature with the key, and the parser also rejects tokens past their
            // exp time or before their nbf time.
            Claims claims = Jwts.parser()
                    .setSigningKey(getSecretKey())
                    .parseClaimsJws(token).getBody();
            LOGGER.debug("{}", JsonTool.objectToJson(claims));
            // Claim names are matched to AuthInfo bean properties by json-lib.
            jwtUserInfo = (AuthInfo) JSONObject.toBean(
                    JSONObject.fromObject(claims),
                    AuthInfo.class
            );
        } catch (JwtException | IllegalArgumentException ex) {
            LOGGER.error("#### Token Auth Error #### {}", ex.getMessage());
        }
        return jwtUserInfo;
    }

    /**
     * 生成jwt token
     * @param authToken hkrJwtToken
     */
    public String createAuthToken(AuthInfo authToken) {
        // setClaims replaces the whole claim map, so expiration and not-before must be set after
        // it or they would be lost.
        return Jwts.builder()
                .signWith(getSignatureAlgorithm(), getSecretKey())
                .setClaims(JSONObject.fromObject(authToken))
                .setExpiration(authToken.getExpirationDate())
                .setNotBefore(new Date(System.currentTimeMillis()))
                .compact();
    }

    /**
     * 刷新jwt token(保留原始数据)
     * @param accessToken 传入的jwt token
     */
    public String refresh(String accessToken) {
        // Unlike parseAndValidate, an invalid or expired token here throws instead of returning
        // null.
        Claims claims = Jwts.parser()
                .setSigningKey(getSecretKey())
                .parseClaimsJws(accessToken).getBody();
        // Keeps every original claim but overwrites exp and nbf; with tokenTime 30 the new token
        // expires 30 minutes from now.
        return Jwts.builder()
                .signWith(getSignatureAlgorithm(), getSecretKey())
                .setClaims(claims)
                .setExpiration(Utils.generateDelayedTime(Calendar.MINUTE, tokenTime))
                .setNotBefore(new Date(System.currentTimeMillis()))
                .compact();
    }
    /**
     * 反序列化密钥Base64
     * @param encodedKey 密钥
     */
    private Key deSerializeKey(String encodedKey) {
        // Malformed Base64 throws IllegalArgumentException, so a bad configured key stops
        // construction.
        byte[] decodedKey = Base64.getDecoder().decode(encodedKey);
        // Relies on signatureAlgorithm already being set, which is why the constructor assigns it
        // before decoding.
        return new SecretKeySpec(decodedKey, getSignatureAlgorithm().getJcaName());
    }
}
