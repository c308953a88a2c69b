/*
 * Gathers unrelated static helpers that sit on top of the SQLDelight and Ktor libraries. Some
 * build a `Query`, or a socket-timeout exception whose message carries the request URL and its
 * timeout. Others read and write request headers (Accept, Content-Type, Cache-Control). Some build
 * user-info, host and authority strings from URL parts. Others parse one `name=value` query
 * segment with whitespace trimming. The rest wrap nullable lists, gate logging on a level, and map
 * `Long.MAX_VALUE` to 0. The methods share no state.
 */
package ui.countrypicker;

import io.ktor.http.ParametersBuilder;
import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserException;
import io.ktor.http.Url;
import io.ktor.http.HttpHeaders;
import io.ktor.http.HttpMessage;
import io.ktor.http.HttpMessageBuilder;

import kotlin.collections.EmptyList;

import io.ktor.http.Headers;
import io.ktor.http.HeadersBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import io.ktor.client.features.HttpTimeout;

import kotlin.text.CharsKt;

public class FormParamsKt {
   /**
    * Only `queries`, `driver` and `mapper` are checked for null; the file, label and text strings
    * are passed on as they are.
    */
   public static final <RowType> com.squareup.sqldelight.Query<RowType> createQuery(int identifier, List<com.squareup.sqldelight.Query<?>> queries, com.squareup.sqldelight.db.SqlDriver driver,
         String queryFile, String queryLabel, String queryText, Function1<? super com.squareup.sqldelight.db.SqlCursor, ? extends RowType> mapper) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queries, "queries");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(driver, "driver");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
      return com.squareup.sqldelight.QueryKt.Query(identifier, queries, driver, queryFile, queryLabel, queryText, mapper);
   }

   /**
    * The message reads `Socket timeout has expired [url=<request url>, socket_timeout=5000] ms`,
    * and `unknown` replaces 5000 when the request has no `HttpTimeout` capability or no socket
    * timeout set.
    */
   public static final io.ktor.network.sockets.SocketTimeoutException socketTimeoutException(io.ktor.client.request.HttpRequestData request, Throwable cause) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");
      StringBuilder builder = new StringBuilder("Socket timeout has expired [url=").append(request.getUrl())
            .append(", socket_timeout=");
      HttpTimeout.HttpTimeoutCapabilityConfiguration timeoutConfig = request.getCapabilityOrNull(HttpTimeout.Feature);
      Object timeout = "unknown";
      if (timeoutConfig != null) {
         Long value = timeoutConfig.getSocketTimeoutMillis();
         if (value != null) {
            timeout = value;
         }
      }
      String message = builder.append(timeout).append("] ms").toString();
      return new io.ktor.network.sockets.SocketTimeoutException(message, cause);
   }

   /**
    * Appends rather than sets, so calling this twice leaves two Accept values on the request.
    */
   public static final void setAcceptHeader(io.ktor.client.request.HttpRequestBuilder builder, io.ktor.http.ContentType contentType) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentType, "contentType");
      HeadersBuilder headers = builder.getHeaders();
      HttpHeaders instance = HttpHeaders.INSTANCE;
      headers.append("Accept", contentType.toString());
   }

   /**
    * Writes `:`, the encoded password, `@`, then the raw host; no user name is written. With
    * `false`, spaces are encoded, so `p w` becomes `p%20w`.
    */
   public static void appendUserInfo(Appendable appendable, String password, String host) throws IOException {
      appendable.append(":");
      appendable.append(io.ktor.http.CodecsKt.encodeURLParameter(password, false));
      appendable.append('@');
      appendable.append(host);
   }

   /**
    * Parses the segment `text[start, end)` as one query parameter; `separatorIndex` is the
    * position of its `=` sign, or -1 when there is none. Example: `  a = b ` with start 0,
    * separator 4 and end 8 gives name `a` and value `b`. A name that is empty after trimming adds
    * nothing, even when a value follows.
    */
   public static final void parseUserInfo(ParametersBuilder builder, String text, int start, int separatorIndex, int end) throws URLParserException {
      if (separatorIndex == -1) {
         // parameter without a value
         int nameStart = trimStart(start, end, text);
         int nameEnd = trimEnd(nameStart, end, text);
         if (nameEnd > nameStart) {
            String name;
            if (builder.getUrlEncodingOption().getEncodeKey$ktor_http()) {
               name = io.ktor.http.CodecsKt.decodeURLQueryComponent(text, nameStart, nameEnd, false, kotlin.text.Charsets.UTF_8);
            } else {
               name = text.substring(nameStart, nameEnd);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            // A name with no `=` is stored with an empty value list.
            builder.appendAll(name, EmptyList.INSTANCE);
         }
      } else {
         int nameStart = trimStart(start, separatorIndex, text);
         int nameEnd = trimEnd(nameStart, separatorIndex, text);
         if (nameEnd > nameStart) {
            String name;
            if (builder.getUrlEncodingOption().getEncodeKey$ktor_http()) {
               name = io.ktor.http.CodecsKt.decodeURLQueryComponent(text, nameStart, nameEnd, false, kotlin.text.Charsets.UTF_8);
            } else {
               name = text.substring(nameStart, nameEnd);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            int valueStart = trimStart(separatorIndex + 1, end, text);
            int valueEnd = trimEnd(valueStart, end, text);
            String value;
            if (builder.getUrlEncodingOption().getEncodeValue$ktor_http()) {
               // Values are decoded with `+` read as a space, and names with `+` kept as it is.
               value = io.ktor.http.CodecsKt.decodeURLQueryComponent(text, valueStart, valueEnd, true, kotlin.text.Charsets.UTF_8);
            } else {
               value = text.substring(valueStart, valueEnd);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            builder.append(name, value);
         }
      }
   }

   /**
    * With no user, nothing is written, even when a password is given. User `u` and password `p`
    * give `u:p@`; user `u` alone gives `u@`.
    */
   public static final void appendHostPort(StringBuilder builder, String user, String password) {
      if (user == null) {
         return;
      }
      builder.append(io.ktor.http.CodecsKt.encodeURLParameter(user, false));
      if (password != null) {
         builder.append(':');
         builder.append(io.ktor.http.CodecsKt.encodeURLParameter(password, false));
      }
      builder.append("@");
   }

   public static final List<io.ktor.http.HeaderValue> parseCacheControl(HttpMessage message) {
      Headers headers = message.getHeaders();
      HttpHeaders instance = HttpHeaders.INSTANCE;
      String value = headers.get("Cache-Control");
      List<io.ktor.http.HeaderValue> list;
      if (value == null) {
         list = null;
      } else {
         list = io.ktor.http.HttpHeaderValueParserKt.parseHeaderValue(value);
      }
      // A missing header or an unparsed value gives EmptyList.INSTANCE, never null.
      return list == null ? EmptyList.INSTANCE : list;
   }

   public static final io.ktor.http.ContentType getRequestContentType(HttpMessage message) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "<this>");
      Headers headers = message.getHeaders();
      HttpHeaders instance = HttpHeaders.INSTANCE;
      String value = headers.get("Content-Type");
      return value == null ? null : io.ktor.http.ContentType.Companion.parse(value);
   }

   public static final io.ktor.http.ContentType getResponseContentType(HttpMessageBuilder message) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "<this>");
      HeadersBuilder headers = message.getHeaders();
      HttpHeaders instance = HttpHeaders.INSTANCE;
      String value = headers.get("Content-Type");
      return value == null ? null : io.ktor.http.ContentType.Companion.parse(value);
   }

   /**
    * Unlike the Accept helper, this replaces any existing Content-Type value. The builder must
    * really be an `HttpRequestBuilder`, or the cast throws.
    */
   public static final void setContentType(HttpMessageBuilder message, io.ktor.http.ContentType type) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
      HeadersBuilder headers = ((io.ktor.client.request.HttpRequestBuilder) message).getHeaders();
      HttpHeaders instance = HttpHeaders.INSTANCE;
      headers.set("Content-Type", type.toString());
   }

   /**
    * Writes user info, then host, then ":port" only when the port is non-zero and differs from
    * the protocol default port.
    */
   public static final String getHostHeader(URLBuilder url) {
      // Example: user `u`, host `h` and port 8080 over http (default 80) give `u@h:8080`; port 80
      // or 0 gives `u@h`.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "<this>");
      StringBuilder builder = new StringBuilder();
      builder.append(getHost(url));
      builder.append(url.getHost());
      int port = url.getPort();
      // the port is only written when set and not the default one
      if (port != 0 && port != url.getProtocol().getDefaultPort()) {
         builder.append(":");
         builder.append(String.valueOf(url.getPort()));
      }
      String result = builder.toString();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   /**
    * Builds user info followed by the host, adding `:port` whenever a port was given explicitly,
    * even when it equals the protocol default. This is unlike `getHostHeader`. Example: `h` with a
    * specified port of 443 over https gives `h:443`.
    */
   public static final String getAuthority(Url url) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "<this>");
      StringBuilder builder = new StringBuilder();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "<this>");
      StringBuilder userInfoBuilder = new StringBuilder();
      appendHostPort(userInfoBuilder, url.getUser(), url.getPassword());
      String userInfo = userInfoBuilder.toString();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userInfo, "StringBuilder().apply(builderAction).toString()");
      builder.append(userInfo);
      if (url.getSpecifiedPort() == 0) {
         builder.append(url.getHost());
      } else {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "<this>");
         StringBuilder hostWithPort = new StringBuilder().append(url.getHost()).append(':');
         Integer port = url.getSpecifiedPort();
         if (port.intValue() == 0) {
            port = null;
         }
         builder.append(hostWithPort.append(port == null ? url.getProtocol().getDefaultPort() : port.intValue()).toString());
      }
      String result = builder.toString();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   /**
    * A non-null list is wrapped as a read-only view, so later changes to the argument still show
    * through it.
    */
   public static <T> List<T> emptyIfNull(List<T> list) {
      if (list == null) {
         return Collections.emptyList();
      }
      return Collections.unmodifiableList(list);
   }

   /**
    * Returns only the user-info part, such as `u:p@`, or an empty string; no host is added.
    */
   public static final String getHost(URLBuilder url) {
      StringBuilder builder = new StringBuilder();
      appendHostPort(builder, url.getUser(), url.getPassword());
      String result = builder.toString();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   /**
    * A null value adds no header; any other value is added as its `toString()` result.
    */
   public static final void setHeaderIfNotNull(io.ktor.client.request.HttpRequestBuilder builder, String name, Object value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "<this>");
      if (value != null) {
         builder.getHeaders().append(name, value.toString());
      }
   }

   public static final boolean isInstanceOf(Object value, kotlin.reflect.KClass<?> type) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
      // Uses the boxed Java class, so a primitive `KClass` such as `Int` matches an `Integer`
      // value.
      return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(type).isInstance(value);
   }

   /**
    * True only for level 6 and above. The checks throw NullPointerException when the shared
    * instance has no config.
    */
   public static boolean isLoggable(int level) {
      if (com.iterable.iterableapi.IterableApi.getInstance() != null) {
         Objects.requireNonNull(com.iterable.iterableapi.IterableApi.getInstance());
         Objects.requireNonNull(com.iterable.iterableapi.IterableApi.getInstance().config);
      }
      return level >= 6;
   }

   /**
    * Same append-if-not-null rule as `setHeaderIfNotNull`.
    */
   public static final void setRequestHeaderIfNotNull(io.ktor.client.request.HttpRequestBuilder builder, String name, Object value) {
      if (value != null) {
         builder.getHeaders().append(name, value.toString());
      }
   }

   public static void logCallerInfo() {
      try {
         // the caller's frame is read, its values are not used further
         Thread.currentThread().getStackTrace()[3].getFileName();
         Thread.currentThread().getStackTrace()[3].getClassName();
         Thread.currentThread().getStackTrace()[3].getMethodName();
         Thread.currentThread().getStackTrace()[3].getLineNumber();
         isLoggable(2);
      } catch (Exception e) {
         isLoggable(6);
      }
   }

   /**
    * Moves end back past trailing characters that are whitespace, never below start.
    */
   public static final int trimEnd(int start, int end, CharSequence text) {
      int previous;
      // Example: `ab  ` with start 0 and end 4 returns 2; an all-whitespace range returns `start`.
      for (; end > start; end = previous) {
         previous = end - 1;
         if (!CharsKt.isWhitespace(text.charAt(previous))) {
            break;
         }
      }
      return end;
   }

   /**
    * Moves start forward past leading characters that are whitespace, never beyond end.
    */
   public static final int trimStart(int start, int end, CharSequence text) {
      // Example: `  ab` with start 0 and end 4 returns 2; an all-whitespace range returns `end`.
      while (start < end && CharsKt.isWhitespace(text.charAt(start))) {
         start++;
      }
      return start;
   }

   public static void logWarning(String tag, String message) {
      // Neither argument is read; only the level-2 check runs.
      isLoggable(2);
   }

   public static final long zeroIfMax(long value) {
      // Every other value, negatives included, is returned unchanged.
      return value == Long.MAX_VALUE ? 0L : value;
   }
}
