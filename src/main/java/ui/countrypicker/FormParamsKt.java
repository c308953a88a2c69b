package ui.countrypicker;

import cd.d0_2;
import cd.f0_2;
import cd.g0_2;
import cd.m0_2;
import cd.t_2;
import cd.u_2;
import cd.v_2;

import ee.m_2;

import fd.r_2;
import fd.s_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ne.l_2;

import qc.n0_2;

import qg.z_2;

public class FormParamsKt {
   public static final <RowType> rb.b_2<RowType> createQuery(int identifier, List<rb.b_2<?>> queries, tb.b_2 driver,
         String queryFile, String queryLabel, String queryText, l_2<? super tb.a_2, ? extends RowType> mapper) {
      e5.d_2.h(queries, "queries");
      e5.d_2.h(driver, "driver");
      e5.d_2.h(mapper, "mapper");
      return new rb.d_2<>(identifier, queries, driver, queryFile, queryLabel, queryText, mapper);
   }

   /**
    * Message shape: "Socket timeout has expired [url=U, socket_timeout=N] ms". N is "unknown" when
    * the config or its value is missing.
    */
   public static final ed.b_2 socketTimeoutException(yc.e_2 request, Throwable cause) {
      e5.d_2.h(request, "request");
      StringBuilder builder = new StringBuilder("Socket timeout has expired [url=").append(request.a)
            .append(", socket_timeout=");
      n0_2.b_2 timeoutConfig = request.a(n0_2.d);
      Object timeout = "unknown";
      if (timeoutConfig != null) {
         Long value = timeoutConfig.d();
         if (value != null) {
            timeout = value;
         }
      }
      String message = builder.append(timeout).append("] ms").toString();
      return new ed.b_2(message, cause);
   }

   public static final void setAcceptHeader(yc.d_2 builder, cd.f_2 contentType) {
      e5.d_2.h(builder, "<this>");
      e5.d_2.h(contentType, "contentType");
      s_2 headers = builder.c;
      t_2 instance = t_2.a;
      headers.a("Accept", contentType.toString());
   }

   /**
    * Writes ":" followed by the encoded password, then "@" and the host, which is not encoded.
    */
   public static void appendUserInfo(Appendable appendable, String password, String host) throws IOException {
      appendable.append(":");
      appendable.append(cd.b_2.g(password, false, 1));
      appendable.append('@');
      appendable.append(host);
   }

   /**
    * Parses text[start, end) as a bare name, or as name and value split at separatorIndex. Both
    * parts are trimmed with trimStart and trimEnd.
    */
   public static final void parseUserInfo(d0_2 builder, String text, int start, int separatorIndex, int end) throws g0_2 {
      if (separatorIndex == -1) {
         // parameter without a value
         int nameStart = trimStart(start, end, text);
         int nameEnd = trimEnd(nameStart, end, text);
         // A name that trims to nothing is skipped, and with it any value.
         if (nameEnd > nameStart) {
            String name;
            if (builder.c.g) {
               name = cd.b_2.e(text, nameStart, nameEnd, false, null, 12);
            } else {
               name = text.substring(nameStart, nameEnd);
               e5.d_2.g(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            builder.c(name, m_2.g);
         }
      } else {
         int nameStart = trimStart(start, separatorIndex, text);
         int nameEnd = trimEnd(nameStart, separatorIndex, text);
         if (nameEnd > nameStart) {
            String name;
            if (builder.c.g) {
               name = cd.b_2.e(text, nameStart, nameEnd, false, null, 12);
            } else {
               name = text.substring(nameStart, nameEnd);
               e5.d_2.g(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            // The value may be empty; for example, "a=" gives name "a" with an empty value.
            int valueStart = trimStart(separatorIndex + 1, end, text);
            int valueEnd = trimEnd(valueStart, end, text);
            String value;
            if (builder.c.h) {
               value = cd.b_2.e(text, valueStart, valueEnd, true, null, 8);
            } else {
               value = text.substring(valueStart, valueEnd);
               e5.d_2.g(value, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            builder.a(name, value);
         }
      }
   }

   /**
    * Writes "user@" or "user:password@". Nothing is written when user is null, and a password
    * without a user is dropped.
    */
   public static final void appendHostPort(StringBuilder builder, String user, String password) {
      if (user == null) {
         return;
      }
      builder.append(cd.b_2.g(user, false, 1));
      if (password != null) {
         builder.append(':');
         builder.append(cd.b_2.g(password, false, 1));
      }
      builder.append("@");
   }

   public static final List<cd.j_2> parseCacheControl(u_2 message) {
      r_2 headers = message.a();
      t_2 instance = t_2.a;
      String value = headers.a("Cache-Control");
      List<cd.j_2> list;
      if (value == null) {
         list = null;
      } else {
         list = cd.s_2.a(value);
      }
      // A missing header or an unparsed value gives m_2.g, never null.
      return list == null ? m_2.g : list;
   }

   public static final cd.f_2 getRequestContentType(u_2 message) {
      e5.d_2.h(message, "<this>");
      r_2 headers = message.a();
      t_2 instance = t_2.a;
      String value = headers.a("Content-Type");
      // Null when the header is missing.
      return value == null ? null : cd.f_2.e.a(value);
   }

   public static final cd.f_2 getResponseContentType(v_2 message) {
      e5.d_2.h(message, "<this>");
      s_2 headers = message.a();
      t_2 instance = t_2.a;
      String value = headers.f("Content-Type");
      return value == null ? null : cd.f_2.e.a(value);
   }

   public static final void setContentType(v_2 message, cd.f_2 type) {
      e5.d_2.h(type, "type");
      s_2 headers = ((yc.d_2) message).c;
      t_2 instance = t_2.a;
      headers.h("Content-Type", type.toString());
   }

   /**
    * Writes user info, then host, then ":port" only when the port is non-zero and differs from
    * url.a.b.
    */
   public static final String getHostHeader(f0_2 url) {
      e5.d_2.h(url, "<this>");
      StringBuilder builder = new StringBuilder();
      builder.append(getHost(url));
      builder.append(url.b);
      int port = url.c;
      // the port is only written when set and not the default one
      if (port != 0 && port != url.a.b) {
         builder.append(":");
         builder.append(String.valueOf(url.c));
      }
      String result = builder.toString();
      e5.d_2.g(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   public static final String getAuthority(m0_2 url) {
      e5.d_2.h(url, "<this>");
      StringBuilder builder = new StringBuilder();
      e5.d_2.h(url, "<this>");
      StringBuilder userInfoBuilder = new StringBuilder();
      appendHostPort(userInfoBuilder, url.g, url.h);
      String userInfo = userInfoBuilder.toString();
      e5.d_2.g(userInfo, "StringBuilder().apply(builderAction).toString()");
      builder.append(userInfo);
      // Port 0 writes the host alone.
      if (url.c == 0) {
         builder.append(url.b);
      } else {
         e5.d_2.h(url, "<this>");
         StringBuilder hostWithPort = new StringBuilder().append(url.b).append(':');
         Integer port = url.c;
         if (port.intValue() == 0) {
            port = null;
         }
         builder.append(hostWithPort.append(port == null ? url.a.b : port.intValue()).toString());
      }
      String result = builder.toString();
      e5.d_2.g(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   /**
    * Null gives an empty list. Otherwise the result is a read-only view, so later changes to the
    * original still show through it.
    */
   public static <T> List<T> emptyIfNull(List<T> list) {
      if (list == null) {
         return Collections.emptyList();
      }
      return Collections.unmodifiableList(list);
   }

   public static final String getHost(f0_2 url) {
      StringBuilder builder = new StringBuilder();
      appendHostPort(builder, url.d, url.e);
      String result = builder.toString();
      e5.d_2.g(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   /**
    * A null value adds nothing; any other value is written using toString().
    */
   public static final void setHeaderIfNotNull(yc.d_2 builder, String name, Object value) {
      e5.d_2.h(builder, "<this>");
      if (value != null) {
         builder.c.a(name, value.toString());
      }
   }

   public static final boolean isInstanceOf(Object value, ue.d_2<?> type) {
      e5.d_2.h(value, "<this>");
      e5.d_2.h(type, "type");
      e5.d_2.h(value, "<this>");
      e5.d_2.h(type, "type");
      return ee.t_2.q(type).isInstance(value);
   }

   /**
    * True only for level 6 and above. The checks throw NullPointerException when c_2.o is set but
    * its b is null.
    */
   public static boolean isLoggable(int level) {
      if (com.iterable.iterableapi.c_2.o != null) {
         Objects.requireNonNull(com.iterable.iterableapi.c_2.o);
         Objects.requireNonNull(com.iterable.iterableapi.c_2.o.b);
      }
      return level >= 6;
   }

   public static final void setRequestHeaderIfNotNull(yc.d_2 builder, String name, Object value) {
      if (value != null) {
         builder.a.g.a(name, value.toString());
      }
   }

   /**
    * Index 3 is the caller of whoever called this method. A stack shorter than four frames throws
    * and is caught.
    */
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
    * Moves end back past trailing characters for which z_2.u is true, never below start.
    */
   public static final int trimEnd(int start, int end, CharSequence text) {
      int previous;
      for (; end > start; end = previous) {
         previous = end - 1;
         if (!z_2.u(text.charAt(previous))) {
            break;
         }
      }
      return end;
   }

   /**
    * Moves start forward past leading characters for which z_2.u is true, never beyond end.
    */
   public static final int trimStart(int start, int end, CharSequence text) {
      while (start < end && z_2.u(text.charAt(start))) {
         start++;
      }
      return start;
   }

   public static void logWarning(String tag, String message) {
      isLoggable(2);
   }

   /**
    * Long.MAX_VALUE becomes 0; every other value is returned unchanged.
    */
   public static final long zeroIfMax(long value) {
      return value == Long.MAX_VALUE ? 0L : value;
   }
}
