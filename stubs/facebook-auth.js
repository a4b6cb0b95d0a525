// Stand-in for parse-server's Facebook check, which asks graph.facebook.com: no machine here
// reaches it, so this accepts authData that carries an id and an access_token and refuses other.
const Parse = require('parse/node').Parse;

function validateAuthData(authData) {
  if (authData && authData.id && authData.access_token) {
    return Promise.resolve();
  }
  return Promise.reject(new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Facebook auth is invalid for this user.'));
}

function validateAppId() {
  return Promise.resolve();
}

module.exports = { validateAuthData, validateAppId };
