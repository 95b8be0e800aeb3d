package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption and login strings.
 * <p>
 * Passwords are stored one-way encrypted: encrypt gives the same text for the same password, so a
 * login or a password change compares encrypted values.
 * <p>
 * A login string is a URL with a "login_string" parameter appended that names a user, the user's
 * company and an expiration time, signed with a key made from the user's stored password. Such a
 * URL logs its bearer in as that user until it expires, the user is deactivated or the password
 * changes.
 */
public class EncryptionUtil
{
    private static Logger logger = Logger.getLogger(EncryptionUtil.class.getName());

    /** The URL parameter that carries the login string. */
    public static final String LOGIN_STRING_PARAM = "login_string";

    private static final String FIELD_SEPARATOR = ":";

    private static final String ENCODING = "UTF-8";

    /**
     * Encrypts a password one way: the hexadecimal form of its MD5 digest, the 32 characters that
     * the user table's password column holds.
     *
     * @param sPassword the clear password
     * @return the encrypted password, or null for a null password
     */
    public static String encrypt(String sPassword)
    {
        if (null == sPassword)
            return null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The %032x format restores leading zeros that BigInteger drops, so a digest whose
            // first byte is 0x0f still gives 32 digits rather than 31. Signum 1 reads the digest
            // as a positive number.
            return String.format("%032x", new java.math.BigInteger(1, md.digest(sPassword.getBytes(ENCODING))));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new AustinException("Password encryption is not available", e);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new AustinException("Password encryption is not available", e);
        }
    }

    /**
     * Builds the login string for a URL: the URL with the signed login parameter appended.
     *
     * @param ctx the context of the current company
     * @param sUrl the URL to log in to
     * @param dExpirationDate when the login string stops working
     * @param sUserName the user the login string logs in as
     * @return the URL with the login parameter
     * @throws AustinException if the user is not found in the current company
     */
    public static String getFullLoginString(AustinContext ctx, String sUrl, Date dExpirationDate, String sUserName)
            throws AustinException
    {
        String sCompanyCode = ctx.getSecurityContext().getCompanyCode();
        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getSecurityContext().getCompanyId());
        if (null == user)
            throw new AustinException("Unknown user: " + sUserName);

        // Each field is URL-encoded, so a ":" in a user name or company code becomes %3A and
        // cannot be taken for a separator. The expiration is written as milliseconds since 1970.
        String sData = encode(sUserName) + FIELD_SEPARATOR + encode(sCompanyCode) + FIELD_SEPARATOR
                + dExpirationDate.getTime();
        // The key is the stored encrypted password, so a password change makes every earlier login
        // string for the user fail its signature check.
        String sLogin = sData + FIELD_SEPARATOR + sign(sData, user.getPassword());

        StringBuffer sb = new StringBuffer(null == sUrl ? "" : sUrl);
        // The separator is '?' when the URL has no query yet and '&' otherwise; a null URL gives
        // just "?login_string=...".
        sb.append(sb.toString().indexOf('?') < 0 ? '?' : '&');
        // The whole login string is encoded again. getParameter removes this outer layer, and each
        // field is then decoded once more.
        sb.append(LOGIN_STRING_PARAM).append('=').append(encode(sLogin));
        return sb.toString();
    }

    /**
     * Reads the login string from a URL and, when it is valid, initializes the context as its user.
     * The signature must match the user's stored password, the string must not have expired and the
     * user must be active; otherwise the context is left as it is.
     *
     * @param ctx the context to initialize
     * @param sUrl the requested URL, with its query string
     * @return true if the context was initialized from the login string
     */
    public static boolean initializeContextUsingLoginInfo(AustinContext ctx, String sUrl)
    {
        String sLogin = getParameter(sUrl, LOGIN_STRING_PARAM);
        if (null == sLogin)
            return false;

        try
        {
            // The signature is taken from after the last ":". The URL-safe Base64 alphabet has no
            // ":", so this is always the separator just before the signature.
            int iSig = sLogin.lastIndexOf(FIELD_SEPARATOR);
            if (iSig < 0)
                return false;
            String sData = sLogin.substring(0, iSig);
            String sSignature = sLogin.substring(iSig + 1);

            // A limit of -1 keeps trailing empty fields. "a:b:" gives three fields, and its empty
            // expiration is refused by parseLong; without the limit it would be two fields.
            String[] asFields = sData.split(FIELD_SEPARATOR, -1);
            if (asFields.length != 3)
                return false;
            String sUserName = URLDecoder.decode(asFields[0], ENCODING);
            String sCompanyCode = URLDecoder.decode(asFields[1], ENCODING);
            long lExpiration = Long.parseLong(asFields[2]);
            // The expiration is checked before any database lookup.
            if (System.currentTimeMillis() > lExpiration)
            {
                logger.info("Expired login string for user " + sUserName);
                return false;
            }

            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
            if (null == cmp)
                return false;
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, cmp.getCompanyId());
            if (null == user || !"Y".equals(user.getActive()))
                return false;
            // MessageDigest.isEqual compares every byte, not stopping at the first difference. A
            // mismatch means a changed field or a changed password.
            if (!MessageDigest.isEqual(sign(sData, user.getPassword()).getBytes(ENCODING), sSignature.getBytes(ENCODING)))
            {
                logger.info("Invalid login string for user " + sUserName);
                return false;
            }

            // This is reached only when the company, the active user, the expiration and the
            // signature have all passed.
            ctx.initializedContext(sCompanyCode, sUserName);
            return true;
        }
        catch (Exception e)
        {
            // A bad % escape, a non-numeric expiration or a user without a password (sign throws)
            // is refused and logged, not thrown.
            logger.info("Login string refused: " + e.getMessage());
            return false;
        }
    }

    /**
     * Signs data with HMAC-SHA256 under a key made from the stored password.
     */
    private static String sign(String sData, String sKey) throws AustinException
    {
        // SecretKeySpec refuses an empty key, so a missing password is reported here with a
        // clearer message.
        if (null == sKey || 0 == sKey.length())
            throw new AustinException("No key to sign the login string");
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sKey.getBytes(ENCODING), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(sData.getBytes(ENCODING)));
        }
        catch (Exception e)
        {
            throw new AustinException("Login string signing is not available", e);
        }
    }

    private static String encode(String s)
    {
        try
        {
            return URLEncoder.encode(s, ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new AustinException(e.getMessage(), e);
        }
    }

    /**
     * Gets the decoded value of a parameter in a URL's query string, or null.
     */
    private static String getParameter(String sUrl, String sName)
    {
        if (null == sUrl)
            return null;
        int iQuery = sUrl.indexOf('?');
        if (iQuery < 0)
            return null;
        String[] asParams = sUrl.substring(iQuery + 1).split("&");
        for (int i = 0; i < asParams.length; i++)
        {
            Separator sep = new Separator(asParams[i], "=");
            if (sName.equals(sep.sBefore))
            {
                try
                {
                    return URLDecoder.decode(sep.sAfter, ENCODING);
                }
                catch (Exception e)
                {
                    return null;
                }
            }
        }
        return null;
    }
}
