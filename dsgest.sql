-- Database, table and account that mysqlhandler's main reads: mariadb -uroot < dsgest.sql
CREATE DATABASE IF NOT EXISTS dsgest;
USE dsgest;

CREATE TABLE IF NOT EXISTS iso_codici_nazionali (
	codice CHAR(2) PRIMARY KEY,
	nazione VARCHAR(64) NOT NULL
);

REPLACE INTO iso_codici_nazionali VALUES
	('AT', 'Austria'),
	('BE', 'Belgio'),
	('CH', 'Svizzera'),
	('DE', 'Germania'),
	('ES', 'Spagna'),
	('FR', 'Francia'),
	('IT', 'Italia');

CREATE USER IF NOT EXISTS 'DB_USER'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL ON dsgest.* TO 'DB_USER'@'127.0.0.1';
