-- Stand-in database (connect part): a few sample tables, with rows and foreign keys, that the
-- database tools (result-set table, query editor, diagram panel) show and the OData producer's jobs
-- run on. Owner dba; safe to load again. Sample data of database demo only: stubs/tools/dbinit leaves
-- it out of a new database.

CREATE TABLE IF NOT EXISTS dba.customers (
  id int PRIMARY KEY, surname varchar(20) NOT NULL, given_name varchar(20) NOT NULL,
  city varchar(20), phone varchar(13));
CREATE TABLE IF NOT EXISTS dba.products (
  id int PRIMARY KEY, name varchar(15) NOT NULL, description varchar(30), unit_price numeric(15,2),
  quantity int);
CREATE TABLE IF NOT EXISTS dba.sales_orders (
  id int PRIMARY KEY, customer_id int NOT NULL REFERENCES dba.customers (id), order_date date NOT NULL,
  region varchar(7));
CREATE TABLE IF NOT EXISTS dba.sales_order_items (
  id int NOT NULL REFERENCES dba.sales_orders (id), line_id smallint NOT NULL,
  product_id int NOT NULL REFERENCES dba.products (id), quantity int NOT NULL, ship_date date,
  PRIMARY KEY (id, line_id));

INSERT INTO dba.customers VALUES
  (101, 'Devlin', 'Michaels', 'Kingston', '2015558966'),
  (102, 'Reiltin', 'Beth', 'Waterloo', '2125558725'),
  (103, 'Crowley', 'Erin', 'Bristol', '3175553713'),
  (104, 'Mason', 'Meghan', 'Rome', '3125558881')
ON CONFLICT DO NOTHING;
INSERT INTO dba.products VALUES
  (300, 'Tee Shirt', 'Tank Top', 9.00, 28),
  (301, 'Tee Shirt', 'V-neck', 14.00, 54),
  (400, 'Baseball Cap', 'Cotton Cap', 9.00, 112),
  (500, 'Visor', 'Cloth Visor', 7.00, 36)
ON CONFLICT DO NOTHING;
INSERT INTO dba.sales_orders VALUES
  (2001, 101, '2024-03-16', 'Eastern'),
  (2002, 102, '2024-03-20', 'Eastern'),
  (2003, 103, '2024-04-02', 'Western')
ON CONFLICT DO NOTHING;
INSERT INTO dba.sales_order_items VALUES
  (2001, 1, 300, 12, '2024-03-17'),
  (2001, 2, 400, 12, '2024-03-17'),
  (2002, 1, 301, 24, '2024-03-21'),
  (2003, 1, 500, 48, NULL)
ON CONFLICT DO NOTHING;
ANALYZE dba.customers, dba.products, dba.sales_orders, dba.sales_order_items;

-- The OData producer's jobs: authors, and books that each name their author.
CREATE TABLE IF NOT EXISTS dba.authors (
  id int PRIMARY KEY, name varchar(40) NOT NULL, born date);
CREATE TABLE IF NOT EXISTS dba.books (
  id int PRIMARY KEY, title varchar(60) NOT NULL, author_id int NOT NULL REFERENCES dba.authors (id),
  published smallint, price numeric(8,2));
INSERT INTO dba.authors VALUES
  (1, 'Jane Austen', '1775-12-16'),
  (2, 'Leo Tolstoy', '1828-09-09'),
  (3, 'Mary Shelley', '1797-08-30')
ON CONFLICT DO NOTHING;
INSERT INTO dba.books VALUES
  (10, 'Emma', 1, 1815, 8.50),
  (11, 'Persuasion', 1, 1817, 7.25),
  (12, 'War and Peace', 2, 1869, 15.00),
  (13, 'Anna Karenina', 2, 1878, 12.75),
  (14, 'Frankenstein', 3, 1818, 6.99)
ON CONFLICT DO NOTHING;
