-- Stand-in database (connect part): a few sample tables, with rows and foreign keys, that the
-- database tools (result-set table, query editor, diagram panel) show. Owner dba; safe to load again.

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
