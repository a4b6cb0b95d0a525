// Stand-in for Facebook's token source type, which ParseFacebookUtils only passes on as null.
package com.facebook;

public enum AccessTokenSource {
}
