-- Removes everything create_mail_db.sql creates.
DROP VIEW IF EXISTS mail_by_shopping_category_view;
DROP VIEW IF EXISTS mail_by_foldertype_view;
DROP TABLE IF EXISTS attachment;
DROP TABLE IF EXISTS mail;
DROP TABLE IF EXISTS folder;
DROP TABLE IF EXISTS account;
