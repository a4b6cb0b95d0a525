// parse-server's configuration for the app on this machine: the app's keys from AppStart,
// PostgreSQL on localhost, files on disk under server/files, and the Facebook stand-in check.
module.exports = {
  appId: 'YOUR_PARSE_APPLICATION_ID',
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: 'ifgfconnect-master-key',
  databaseURI: 'postgres://ifgfconnect:ifgfconnect@localhost:5432/ifgfconnect',
  port: 1337,
  mountPath: '/parse',
  serverURL: 'http://localhost:1337/parse',
  filesAdapter: { module: '@parse/fs-files-adapter' },
  auth: { facebook: { module: __dirname + '/../stubs/facebook-auth.js' } },
};
