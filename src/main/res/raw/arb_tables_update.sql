create table if not exists data (ID integer primary key, Number integer, Date text, Title text, Description text, Introduction text, Notes text, PartID integer, TableID integer, Ord integer, Views integer default 0, IsImage integer default 0);
create table if not exists fav (ID integer primary key);
create table if not exists view (ID integer primary key);
create table if not exists options (key text, Name text);
