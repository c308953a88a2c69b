package org.valdano.app.authentication.signup;

/**
 * Marker parameter type for constructors that are called from outside their own class.
 */
public final class SignUpAccessTag
{
}
